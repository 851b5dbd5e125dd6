// Stand-in for the mixin system's generated static accessors and invokers (the part of Fabric's mixin bootstrap
// that binds @Accessor and @Invoker interfaces), and for its weaving of the few injector mixins named in APPLIED.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;

/**
 * Binds the static members of the mod's accessor and invoker interfaces listed in its mixin configs, as the
 * mixin system does when the game starts: a static invoker calls the target's constructor or static method, a
 * static accessor reads or writes the target's static field. Must run before these interfaces are loaded.
 * Instance accessors and invokers are implemented by the stand-in targets themselves.
 */
public final class AccessorMixins {
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";
    private static final String INVOKER = "Lorg/spongepowered/asm/mixin/gen/Invoker;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String REDIRECT = "Lorg/spongepowered/asm/mixin/injection/Redirect;";
    /**
     * The injector mixins this host applies, each holding its whole work itself, on targets the stand-ins hold: a
     * non-cancelling @Inject at HEAD whose handler takes the callback alone, or a @Redirect of a call in a static
     * method. The mod's other injectors are not applied; their work is reached through the project classes they hand
     * it to.
     */
    private static final List<String> APPLIED = List.of("IchorloggedStateDefinitionMixin", "SiftTimeCommandMixin");
    private static boolean applied;

    private AccessorMixins() {
    }

    public static synchronized void apply() throws Exception {
        if (applied) {
            return;
        }
        applied = true;
        List<ClassNode> accessors = new ArrayList<>();
        List<ClassNode> injectors = new ArrayList<>();
        List<String> known = new ArrayList<>();
        for (JsonElement config : Launch.readModJson().getAsJsonArray("mixins")) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(resource(config.getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = json.get("package").getAsString().replace('.', '/');
            // The client and server lists are read in every run; Mixin applies each only in its
            // own environment.
            for (String side : new String[] {"mixins", "client", "server"}) {
                if (!json.has(side)) {
                    continue;
                }
                for (JsonElement name : json.getAsJsonArray(side)) {
                    ClassNode mixin = read(pkg + "/" + name.getAsString().replace('.', '$'));
                    known.add(mixin.name);
                    if ((mixin.access & Opcodes.ACC_INTERFACE) != 0 && bind(mixin)) {
                        accessors.add(mixin);
                    } else if (APPLIED.contains(name.getAsString())) {
                        injectors.add(mixin);
                    }
                }
            }
        }
        List<String> defined = new ArrayList<>();
        accessors.forEach(accessor -> defined.add(accessor.name));
        for (ClassNode accessor : accessors) {
            define(accessor, anchor(accessor.name, known, defined));
        }
        for (ClassNode mixin : injectors) {
            weave(mixin);
        }
    }

    /** Defines the mixin's target with each handler copied in and called where its injector points. */
    private static void weave(ClassNode mixin) throws Exception {
        String owner = target(mixin);
        ClassNode target = read(owner);
        for (MethodNode handler : mixin.methods) {
            AnnotationNode injector = annotation(handler, INJECT);
            boolean head = injector != null;
            if (!head && (injector = annotation(handler, REDIRECT)) == null) {
                continue;
            }
            retarget(handler, mixin.name, owner);
            // The handler keeps its own name in the target; Mixin renames merged handlers so they
            // cannot clash with the target's methods.
            target.methods.add(handler);
            List<?> methods = (List<?>) value(injector, "method");
            String call = head ? null : (String) value((AnnotationNode) value(injector, "at"), "target");
            for (MethodNode method : target.methods) {
                if (!methods.contains(method.name)) {
                    continue;
                }
                if (head) {
                    Type[] arguments = Type.getArgumentTypes(handler.desc);
                    String callback = arguments[arguments.length - 1].getInternalName();
                    // Whatever @At names, the handler is called first thing in the method with
                    // only the instance and a new callback; Mixin honours the @At and passes the
                    // target method's arguments before the callback.
                    InsnList insns = new InsnList();
                    insns.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    insns.add(new TypeInsnNode(Opcodes.NEW, callback));
                    insns.add(new InsnNode(Opcodes.DUP));
                    insns.add(new LdcInsnNode(method.name));
                    // The callback is always built non-cancellable, whatever the annotation says;
                    // Mixin builds a cancellable one when cancellable is true.
                    insns.add(new InsnNode(Opcodes.ICONST_0));
                    insns.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, callback, "<init>", "(Ljava/lang/String;Z)V", false));
                    insns.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, handler.name, handler.desc, false));
                    method.instructions.insert(insns);
                    continue;
                }
                for (AbstractInsnNode insn : method.instructions.toArray()) {
                    if (insn instanceof MethodInsnNode invoke && call.equals("L" + invoke.owner + ";" + invoke.name + invoke.desc)) {
                        method.instructions.set(insn, new MethodInsnNode(Opcodes.INVOKESTATIC, owner, handler.name, handler.desc, false));
                    }
                }
            }
        }
        // Defined beside its outer class, or beside a class of its package that the handlers take.
        String pkg = owner.substring(0, owner.lastIndexOf('/') + 1);
        List<String> beside = new ArrayList<>();
        if (owner.contains("$")) {
            beside.add(owner.substring(0, owner.indexOf('$')));
        }
        for (MethodNode handler : mixin.methods) {
            for (Type argument : Type.getArgumentTypes(handler.desc)) {
                if (argument.getSort() == Type.OBJECT) {
                    beside.add(argument.getInternalName());
                }
            }
        }
        beside.removeIf(name -> name.equals(owner) || !name.startsWith(pkg) || name.indexOf('/', pkg.length()) >= 0);
        define(target, Class.forName(beside.get(0).replace('/', '.'), false, AccessorMixins.class.getClassLoader()));
    }

    /** Points the handler's references to the mixin at its target, as the mixin system does when it merges it. */
    private static void retarget(MethodNode handler, String mixin, String owner) {
        for (AbstractInsnNode insn : handler.instructions) {
            if (insn instanceof FieldInsnNode field && field.owner.equals(mixin)) {
                field.owner = owner;
            } else if (insn instanceof MethodInsnNode invoke && invoke.owner.equals(mixin)) {
                invoke.owner = owner;
            } else if (insn instanceof TypeInsnNode type && type.desc.equals(mixin)) {
                type.desc = owner;
            } else if (insn instanceof FrameNode frame && frame.local != null) {
                frame.local.replaceAll(local -> mixin.equals(local) ? owner : local);
            }
        }
        if (handler.localVariables != null) {
            for (LocalVariableNode local : handler.localVariables) {
                local.desc = local.desc.replace("L" + mixin + ";", "L" + owner + ";");
            }
        }
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }

    /** Gives each static accessor or invoker of the interface the body the mixin system generates. */
    private static boolean bind(ClassNode mixin) {
        String owner = target(mixin);
        boolean bound = false;
        for (MethodNode method : mixin.methods) {
            AnnotationNode accessor = annotation(method, ACCESSOR);
            AnnotationNode invoker = annotation(method, INVOKER);
            if ((method.access & Opcodes.ACC_STATIC) == 0 || accessor == null && invoker == null) {
                continue;
            }
            bound = true;
            // The member name is taken as the annotation's first value, so it must be written out;
            // Mixin, when it is left out, infers it from the method name, so getFoo gives foo.
            String member = (String) (accessor != null ? accessor : invoker).values.get(1);
            method.instructions = new InsnList();
            method.tryCatchBlocks = new ArrayList<>();
            method.localVariables = null;
            Type type = Type.getMethodType(method.desc);
            if (invoker != null && member.equals("<init>")) {
                method.instructions.add(new TypeInsnNode(Opcodes.NEW, owner));
                method.instructions.add(new InsnNode(Opcodes.DUP));
            }
            int local = 0;
            for (Type argument : type.getArgumentTypes()) {
                method.instructions.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), local));
                local += argument.getSize();
            }
            if (invoker != null) {
                boolean constructor = member.equals("<init>");
                String desc = Type.getMethodDescriptor(constructor ? Type.VOID_TYPE : type.getReturnType(), type.getArgumentTypes());
                method.instructions.add(new MethodInsnNode(constructor ? Opcodes.INVOKESPECIAL : Opcodes.INVOKESTATIC, owner, member, desc, false));
            } else {
                boolean getter = type.getArgumentTypes().length == 0;
                Type field = getter ? type.getReturnType() : type.getArgumentTypes()[0];
                method.instructions.add(new FieldInsnNode(getter ? Opcodes.GETSTATIC : Opcodes.PUTSTATIC, owner, member, field.getDescriptor()));
            }
            method.instructions.add(new InsnNode(type.getReturnType().getOpcode(Opcodes.IRETURN)));
        }
        return bound;
    }

    private static String target(ClassNode mixin) {
        List<?> types = (List<?>) value(annotation(mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value");
        // Only the class literals in value are read; Mixin also takes target names as strings in
        // targets, which give Object here.
        return types == null ? "java/lang/Object" : ((Type) types.get(0)).getInternalName();
    }

    /** A class of the same package, loaded without loading any class this binds, to define classes beside it. */
    private static Class<?> anchor(String name, List<String> known, List<String> defined) throws Exception {
        String pkg = name.substring(0, name.lastIndexOf('/') + 1);
        for (String candidate : known) {
            if (candidate.startsWith(pkg) && candidate.indexOf('/', pkg.length()) < 0 && !defined.contains(candidate)) {
                ClassNode node = read(candidate);
                if (node.superName.equals("java/lang/Object") && node.interfaces.isEmpty()) {
                    return Class.forName(candidate.replace('/', '.'), false, AccessorMixins.class.getClassLoader());
                }
            }
        }
        throw new IllegalStateException("No class to define " + name + " beside");
    }

    private static AnnotationNode annotation(MethodNode method, String desc) {
        AnnotationNode visible = annotation(method.visibleAnnotations, desc);
        return visible != null ? visible : annotation(method.invisibleAnnotations, desc);
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        if (annotations != null) {
            for (AnnotationNode annotation : annotations) {
                if (annotation.desc.equals(desc)) {
                    return annotation;
                }
            }
        }
        return null;
    }

    private static void define(ClassNode node, Class<?> anchor) throws Exception {
        // The added members are straight-line code, so the frames read with the class stay valid:
        // recomputing them would need the class hierarchy.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        MethodHandles.privateLookupIn(anchor, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }

    private static ClassNode read(String internalName) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = resource(internalName + ".class")) {
            new ClassReader(in).accept(node, 0);
        }
        return node;
    }

    private static InputStream resource(String path) {
        return AccessorMixins.class.getClassLoader().getResourceAsStream(path);
    }
}
