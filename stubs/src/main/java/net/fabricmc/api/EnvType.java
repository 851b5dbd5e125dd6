// Stand-in for Fabric Loader's environment type (EnvType): only the members this mod calls.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
