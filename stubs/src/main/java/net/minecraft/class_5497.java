// Stand-in for Minecraft's list of structure processors (class_5497): only the members this mod calls.
package net.minecraft;

import java.util.List;

public record class_5497(List<class_3491> processors) {
}
