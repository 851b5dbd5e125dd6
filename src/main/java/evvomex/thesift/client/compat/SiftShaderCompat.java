/*
 * Gives client code one boolean check for whether a shader pack is on, backed by a swappable
 * supplier. initialize resolves the Iris API once and installs a supplier that calls it, or a
 * constant false if the API cannot be loaded. isShaderPackInUse only runs whatever supplier is
 * current.
 */
package evvomex.thesift.client.compat;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Asks the shader mod, when one is installed, whether a shader pack is active. Without one, or
 * before initialize, no pack is in use.
 */
@Environment(EnvType.CLIENT)
public final class SiftShaderCompat {
    /**
     * Volatile, so a supplier swapped in by initialize is seen by threads that call
     * isShaderPackInUse afterwards.
     */
    private static volatile BooleanSupplier shaderPackInUse = () -> false;

    private SiftShaderCompat() {
    }

    /**
     * Looks up Iris' public API by reflection once. A missing class leaves the answer at false; a
     * call that fails later also answers false.
     */
    public static void initialize() {
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Object instance = api.getMethod("getInstance").invoke(null);
            Method inUse = api.getMethod("isShaderPackInUse");
            shaderPackInUse = () -> {
                try {
                    return (boolean) inUse.invoke(instance);
                } catch (ReflectiveOperationException | RuntimeException exception) {
                    return false;
                }
            };
        } catch (ReflectiveOperationException | LinkageError absent) {
            shaderPackInUse = () -> false;
        }
    }

    public static boolean isShaderPackInUse() {
        return shaderPackInUse.getAsBoolean();
    }
}
