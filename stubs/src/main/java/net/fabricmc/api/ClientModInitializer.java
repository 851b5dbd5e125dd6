// Stand-in for Fabric Loader's client entrypoint (ClientModInitializer): only the members this mod calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
