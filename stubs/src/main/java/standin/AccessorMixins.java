// Stand-in for the mixin system's generated accessors (the part of Fabric's mixin bootstrap that binds
// @Accessor and @Invoker interfaces): injector mixins are not applied here.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;

/**
 * Binds the mod's accessor and invoker interfaces listed in its mixin configs to their targets, as the mixin
 * system does when the game starts: static invokers call the target's constructor or static method, and the
 * target class implements the interface's instance accessors and invokers. Must run before any of these
 * classes is loaded.
 */
public final class AccessorMixins {
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";
    private static final String INVOKER = "Lorg/spongepowered/asm/mixin/gen/Invoker;";
    private static final String MUTABLE = "Lorg/spongepowered/asm/mixin/Mutable;";
    private static boolean applied;

    private AccessorMixins() {
    }

    public static synchronized void apply() throws Exception {
        if (applied) {
            return;
        }
        applied = true;
        JsonObject mod = Launch.readModJson();
        Map<String, ClassNode> targets = new LinkedHashMap<>();
        List<ClassNode> accessors = new ArrayList<>();
        List<String> known = new ArrayList<>();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(resource(config.getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = json.get("package").getAsString().replace('.', '/');
            for (String side : new String[] {"mixins", "client", "server"}) {
                if (!json.has(side)) {
                    continue;
                }
                for (JsonElement name : json.getAsJsonArray(side)) {
                    ClassNode mixin = read(pkg + "/" + name.getAsString().replace('.', '$'));
                    known.add(mixin.name);
                    known.add(target(mixin));
                    if ((mixin.access & Opcodes.ACC_INTERFACE) != 0 && bind(mixin, targets)) {
                        accessors.add(mixin);
                    }
                }
            }
        }
        List<String> defined = new ArrayList<>(targets.keySet());
        accessors.forEach(accessor -> defined.add(accessor.name));
        for (ClassNode accessor : accessors) {
            define(accessor, anchor(accessor.name, known, defined));
        }
        for (ClassNode target : targets.values()) {
            define(target, anchor(target.name, known, defined));
        }
    }

    /** Rewrites the static members of an accessor interface and adds its instance members to the target. */
    private static boolean bind(ClassNode mixin, Map<String, ClassNode> targets) throws IOException {
        String owner = target(mixin);
        boolean bound = false;
        for (MethodNode method : mixin.methods) {
            AnnotationNode accessor = annotation(method, ACCESSOR);
            AnnotationNode invoker = annotation(method, INVOKER);
            if (accessor == null && invoker == null) {
                continue;
            }
            bound = true;
            String member = (String) (accessor != null ? accessor : invoker).values.get(1);
            boolean isStatic = (method.access & Opcodes.ACC_STATIC) != 0;
            ClassNode target = isStatic ? null : targets.computeIfAbsent(owner, AccessorMixins::readUnchecked);
            MethodNode body = isStatic ? method : new MethodNode(Opcodes.ACC_PUBLIC, method.name, method.desc, null, null);
            body.instructions = new InsnList();
            body.tryCatchBlocks = new ArrayList<>();
            body.localVariables = null;
            Type type = Type.getMethodType(method.desc);
            int local = isStatic ? 0 : 1;
            if (!isStatic) {
                body.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
            }
            if (invoker != null && member.equals("<init>")) {
                body.instructions.add(new TypeInsnNode(Opcodes.NEW, owner));
                body.instructions.add(new InsnNode(Opcodes.DUP));
            }
            for (Type argument : type.getArgumentTypes()) {
                body.instructions.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), local));
                local += argument.getSize();
            }
            if (invoker != null) {
                Type result = member.equals("<init>") ? Type.VOID_TYPE : type.getReturnType();
                String desc = Type.getMethodDescriptor(result, type.getArgumentTypes());
                int opcode = member.equals("<init>") ? Opcodes.INVOKESPECIAL : isStatic ? Opcodes.INVOKESTATIC : Opcodes.INVOKEVIRTUAL;
                body.instructions.add(new MethodInsnNode(opcode, owner, member, desc, false));
                // Mixin merges a static invoker into its target; here it stays in the interface, so
                // the member it calls is made public.
                if (isStatic) {
                    targets.computeIfAbsent(owner, AccessorMixins::readUnchecked).methods.stream()
                            .filter(candidate -> candidate.name.equals(member) && candidate.desc.equals(desc))
                            .forEach(candidate -> candidate.access = candidate.access
                                    & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC);
                }
            } else {
                boolean getter = type.getArgumentTypes().length == 0;
                FieldNode field = targets.computeIfAbsent(owner, AccessorMixins::readUnchecked).fields.stream()
                        .filter(candidate -> candidate.name.equals(member)).findFirst().orElseThrow();
                if (annotation(method, MUTABLE) != null) {
                    field.access &= ~Opcodes.ACC_FINAL;
                }
                if (isStatic) {
                    field.access = field.access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
                }
                int opcode = getter ? (isStatic ? Opcodes.GETSTATIC : Opcodes.GETFIELD) : (isStatic ? Opcodes.PUTSTATIC : Opcodes.PUTFIELD);
                body.instructions.add(new FieldInsnNode(opcode, owner, member, field.desc));
            }
            body.instructions.add(new InsnNode(type.getReturnType().getOpcode(Opcodes.IRETURN)));
            if (!isStatic) {
                target.methods.add(body);
                if (!target.interfaces.contains(mixin.name)) {
                    target.interfaces.add(mixin.name);
                }
            }
        }
        return bound;
    }

    private static String target(ClassNode mixin) {
        AnnotationNode annotation = annotation(mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals("value")) {
                return ((Type) ((List<?>) annotation.values.get(i + 1)).get(0)).getInternalName();
            }
        }
        return "java/lang/Object";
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

    private static ClassNode readUnchecked(String internalName) {
        try {
            return read(internalName);
        } catch (IOException missing) {
            throw new IllegalStateException(missing);
        }
    }

    private static InputStream resource(String path) {
        return AccessorMixins.class.getClassLoader().getResourceAsStream(path);
    }
}
