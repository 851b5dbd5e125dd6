/*
 * Maps a block texture onto a quad from the Sodium renderer without linking to its classes.
 * Getters, a sprite lookup and U/V setters are found by reflection once per concrete quad class
 * and cached. map reads the four vertex positions into an IchorQuadUv built from the block
 * position. It then writes each computed u and v back through the sprite. A class whose methods
 * cannot be resolved is cached as unusable, and map then leaves its quads untouched.
 */
package evvomex.thesift.client.compat;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Optional;

import evvomex.thesift.client.render.IchorQuadUv;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2338;

@Environment(EnvType.CLIENT)
public final class SodiumIchorQuad {
    /**
     * Keyed on the quad's runtime class, so the lookups run once per class rather than once per
     * quad. A failed lookup is cached as an empty Optional, so it is not retried.
     */
    private static final ClassValue<Optional<Access>> ACCESS = new ClassValue<>() {
        @Override
        protected Optional<Access> computeValue(Class<?> type) {
            try {
                return Optional.of(new Access(
                    method(type, "getX", MethodType.methodType(float.class, int.class)),
                    method(type, "getY", MethodType.methodType(float.class, int.class)),
                    method(type, "getZ", MethodType.methodType(float.class, int.class)),
                    method(type, "getSprite", MethodType.methodType(class_1058.class)),
                    method(type, "setTexU", MethodType.methodType(void.class, int.class, float.class)),
                    method(type, "setTexV", MethodType.methodType(void.class, int.class, float.class))
                ));
            } catch (ReflectiveOperationException | LinkageError exception) {
                // Both a missing method and a class that fails to link land here. Either way the
                // class is marked unusable instead of breaking rendering.
                return Optional.empty();
            }
        }
    };

    private SodiumIchorQuad() { }

    /**
     * Does nothing when the quad's class could not be resolved or when the quad has no sprite.
     * Every handle is called with invokeExact, so the casts to float and class_1058 must match the
     * adapted handle types exactly.
     */
    public static void map(Object quad, class_2338 pos) {
        Access access = ACCESS.get(quad.getClass()).orElse(null);
        if (access == null) {
            return;
        }
        try {
            class_1058 sprite = (class_1058) access.sprite().invokeExact(quad);
            if (sprite == null) {
                return;
            }
            IchorQuadUv uv = new IchorQuadUv(pos.method_10263(), pos.method_10264(), pos.method_10260());
            // Exactly four vertices are read. All four positions go into uv before the next loop
            // reads any u or v back.
            for (int i = 0; i < 4; i++) {
                uv.blockVertex(i, (float) access.x().invokeExact(quad, i),
                    (float) access.y().invokeExact(quad, i), (float) access.z().invokeExact(quad, i));
            }
            for (int i = 0; i < 4; i++) {
                // Each u and v from uv is passed through a sprite method before it is stored, and
                // the result is cast to float to match the setter handle's exact type.
                access.setU().invokeExact(quad, i, (float) sprite.method_4580(uv.u(i)));
                access.setV().invokeExact(quad, i, (float) sprite.method_4570(uv.v(i)));
            }
        } catch (RuntimeException | Error exception) {
            throw exception;
        } catch (Throwable exception) {
            throw new IllegalStateException("Could not map Ichor vertices in Sodium", exception);
        }
    }

    /**
     * Tries the plain method name first and falls back to the same name with a sodium$ prefix.
     * publicLookup only finds public methods. asType widens the receiver to Object, which lets map
     * call the handle with an Object quad.
     */
    private static MethodHandle method(Class<?> type, String name, MethodType signature)
        throws ReflectiveOperationException {
        MethodHandles.Lookup lookup = MethodHandles.publicLookup();
        MethodHandle handle;
        try {
            handle = lookup.findVirtual(type, name, signature);
        } catch (NoSuchMethodException missingUnprefixedName) {
            handle = lookup.findVirtual(type, "sodium$" + name, signature);
        }
        return handle.asType(signature.insertParameterTypes(0, Object.class));
    }

    @Environment(EnvType.CLIENT)
    private record Access(MethodHandle x, MethodHandle y, MethodHandle z, MethodHandle sprite,
                          MethodHandle setU, MethodHandle setV) {
    }
}
