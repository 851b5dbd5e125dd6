// Stand-in for Minecraft's ageable mob (class_1296): breeding age and babies; only the members this mod calls.
package net.minecraft;

public abstract class class_1296 extends class_1314 {
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 level) {
        super(type, level);
    }

    // The offspring with the mate; the base mob has none.
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        // Null here; in the game every ageable mob type supplies its own offspring.
        return null;
    }

    public int method_5618() {
        return breedingAge;
    }

    public void method_5614(int age) {
        breedingAge = age;
    }

    @Override
    public boolean method_6109() {
        return breedingAge < 0;
    }

    public void method_7217(boolean baby) {
        breedingAge = baby ? -24000 : 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (breedingAge < 0) breedingAge++;
        else if (breedingAge > 0) breedingAge--;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The game also saves ForcedAge; only Age is kept here.
        nbt.method_10569("Age", breedingAge);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        breedingAge = nbt.method_10550("Age");
    }
}
