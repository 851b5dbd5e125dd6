// Stand-in for Fabric Loader's main entrypoint (ModInitializer): only the members this mod calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
