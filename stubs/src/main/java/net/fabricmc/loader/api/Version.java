// Stand-in for Fabric Loader's mod version (Version): only the members this mod calls.
package net.fabricmc.loader.api;

@FunctionalInterface
public interface Version {
    String getFriendlyString();
}
