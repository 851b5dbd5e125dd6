// Stand-in for Minecraft's entity base class (class_1297): only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private class_1937 level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    protected final class_5819 field_5974 = class_5819.method_43049(ThreadLocalRandom.current().nextLong());
    protected final class_2945 field_6011;
    private double x, y, z;
    public double field_6014, field_6036, field_5969;
    private class_243 velocity;
    private float yaw, pitch;
    public float field_5982, field_6004;
    private class_238 box;
    private boolean onGround, noGravity, invulnerable, silent, invisible;
    public boolean field_5960;
    public boolean field_5976;
    public boolean field_5992;
    public boolean field_6007;
    public boolean field_6037;
    public float field_6017;
    public int field_6012;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();
    private class_2561 customName;
    private class_4050 pose = class_4050.field_18076;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        this.velocity = new class_243(0.0, 0.0, 0.0);
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
        method_5814(0.0, 0.0, 0.0);
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return level;
    }

    public class_5455 method_56673() {
        return level.method_30349();
    }

    public class_2945 method_5841() {
        return field_6011;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    // Position, rotation and motion.
    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public double method_23320() {
        return y + method_5751();
    }

    public float method_5751() {
        return method_18377().eyeHeight();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.box = method_18377().box(x, y, z);
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = yaw;
        field_6004 = pitch;
    }

    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
    }

    /** Moves the entity (the same object here) into the level at the position; no flags means absolute. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
        if (world != level) {
            level.entities().remove(this);
            level = world;
            world.method_8649(this);
        }
        // The flags are ignored and every value is taken as absolute, whereas the game adds the
        // ones flagged relative to the current position and angles.
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public float method_5791() {
        return 0.0F;
    }

    public void method_5847(float headYaw) {
    }

    public void method_5636(float bodyYaw) {
    }

    public class_243 method_5720() {
        return method_5828(1.0F);
    }

    // The eye position between the last tick and this one.
    public class_243 method_31166(float tickDelta) {
        return method_30950(tickDelta).method_1031(0.0, method_5751(), 0.0);
    }

    // The position between the previous tick's and this one's, tickDelta of the way along.
    public class_243 method_30950(float tickDelta) {
        return new class_243(field_6014 + (x - field_6014) * tickDelta, field_6036 + (y - field_6036) * tickDelta,
                field_5969 + (z - field_5969) * tickDelta);
    }

    // The unit vector the entity looks along, from its pitch and yaw in degrees.
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current pitch and yaw are used, where the game blends them
        // from the last tick's; for example, yaw 90 and pitch 0 give about (-1, 0, 0).
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    // Moves by the offset one axis at a time (y, x, z); an axis whose move would end inside blocks is dropped.
    public void method_5784(class_1313 type, class_243 movement) {
        // The movement type is ignored, and an axis that would hit blocks is cancelled whole
        // rather than cut short at the obstacle as in the game, with no stepping up; for example,
        // falling 0.5 onto a floor 0.3 below sets dy to 0, so the entity stays 0.3 above it yet
        // counts as on ground.
        double dx = movement.field_1352, dy = movement.field_1351, dz = movement.field_1350;
        if (!field_5960) {
            class_238 moved = box;
            if (dy != 0.0 && !level.method_8587(this, moved.method_989(0.0, dy, 0.0))) dy = 0.0;
            moved = moved.method_989(0.0, dy, 0.0);
            if (dx != 0.0 && !level.method_8587(this, moved.method_989(dx, 0.0, 0.0))) dx = 0.0;
            moved = moved.method_989(dx, 0.0, 0.0);
            if (dz != 0.0 && !level.method_8587(this, moved.method_989(0.0, 0.0, dz))) dz = 0.0;
            field_5976 = dx != movement.field_1352 || dz != movement.field_1350;
            field_5992 = dy != movement.field_1351;
            onGround = field_5992 && movement.field_1351 < 0.0;
            if (onGround) {
                if (field_6017 > 0.0F) {
                    class_2338 below = class_2338.method_49637(x, y + dy - 0.2, z);
                    class_2680 state = level.method_8320(below);
                    state.method_26204().method_9554(level, state, below, this, field_6017);
                }
                method_38785();
            }
            else if (dy < 0.0) field_6017 -= (float) dy;
            method_18800(dx != movement.field_1352 ? 0.0 : velocity.field_1352, field_5992 ? 0.0 : velocity.field_1351,
                    dz != movement.field_1350 ? 0.0 : velocity.field_1350);
        }
        if (dx != 0.0 || dy != 0.0 || dz != 0.0) method_5814(x + dx, y + dy, z + dz);
    }

    public void method_38785() {
        field_6017 = 0.0F;
    }

    public float method_49476() {
        return 0.0F;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean method_5740() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * Only records the last tick's position and rotation and counts the age, whereas the game's
     * tick also handles fire, fluids, portals and falling out of the world.
     */
    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
        field_6012++;
    }

    // Size and box.
    public class_4048 method_18377() {
        return type == null ? class_4048.changing(0.0F, 0.0F) : type.method_18386();
    }

    public float method_17681() {
        return method_18377().width();
    }

    public float method_17682() {
        return method_18377().height();
    }

    public class_238 method_5829() {
        return box;
    }

    public float method_5871() {
        return 0.0F;
    }

    public double method_5858(class_1297 other) {
        return method_5707(other.method_19538());
    }

    public double method_5707(class_243 pos) {
        double dx = x - pos.field_1352, dy = y - pos.field_1351, dz = z - pos.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    // Removal.
    public void method_5650(class_5529 reason) {
        // Dismounts for every reason here, whereas the game leaves its vehicle only for reasons
        // that destroy the entity, not for unloading or a dimension change.
        if (removalReason == null) removalReason = reason;
        method_5848();
        for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848();
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    public boolean method_31481() {
        return removalReason != null;
    }

    public class_5529 method_35049() {
        return removalReason;
    }

    public boolean method_5805() {
        return !method_31481();
    }

    // Damage.
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5679(class_1282 source) {
        // The source is ignored; the game also lets through damage that bypasses invulnerability
        // or comes from a creative player, and makes fire-immune entities immune to fire damage.
        return method_31481() || invulnerable;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public class_8109 method_48923() {
        return new class_8109(method_56673());
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return false;
    }

    // How a projectile is turned away when it hits this entity: not at all.
    public class_9109 method_56071(class_1676 projectile) {
        return class_9109.NONE;
    }

    public boolean method_5698(class_1297 attacker) {
        return false;
    }

    public boolean method_5732() {
        return true;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_49108() {
        return true;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_30949(class_1297 other) {
        return other.method_30948() && !method_5794(other);
    }

    public boolean method_5753() {
        return type != null && type.method_19946();
    }

    public boolean method_5809() {
        return false;
    }

    public boolean method_5722(class_1297 other) {
        return false;
    }

    // Fluids: a tagged fluid anywhere inside the box counts as touching.
    public boolean method_5692(class_6862<class_3611> tag, double speed) {
        // The speed is ignored and nothing is pushed, whereas the game moves the entity along the
        // fluid's flow and records how deep it is.
        return touchingFluid(tag);
    }

    public boolean method_5777(class_6862<class_3611> tag) {
        class_2338 eyes = class_2338.method_49637(x, method_23320(), z);
        return level.method_8316(eyes).method_15767(tag);
    }

    public boolean method_5799() {
        return touchingFluid(class_3486.field_15517);
    }

    public boolean method_5771() {
        return touchingFluid(class_3486.field_15518);
    }

    private boolean touchingFluid(class_6862<class_3611> tag) {
        for (int bx = (int) Math.floor(box.field_1323); bx <= (int) Math.floor(box.field_1320); bx++)
            for (int by = (int) Math.floor(box.field_1322); by <= (int) Math.floor(box.field_1325); by++)
                for (int bz = (int) Math.floor(box.field_1321); bz <= (int) Math.floor(box.field_1324); bz++)
                    if (level.method_8316(new class_2338(bx, by, bz)).method_15767(tag)) return true;
        return false;
    }

    // Flags.
    public boolean method_5701() {
        return silent;
    }

    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean method_7325() {
        return false;
    }

    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    // Sounds go to the level, which plays nothing here.
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent && sound != null)
            level.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public class_1542 method_5775(class_1799 stack) {
        // No pickup delay is set on the dropped item, unlike the game, which gives it the default
        // delay.
        if (stack.method_7960() || level.method_8608()) return null;
        class_1542 item = new class_1542(level, x, y, z, stack);
        level.method_8649(item);
        return item;
    }

    // Vehicles and passengers.
    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public List<class_1297> method_5685() {
        return passengers;
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean method_5804(class_1297 vehicle) {
        // Refuses while already riding, unlike the game, which dismounts first and then mounts;
        // the game also refuses a vehicle that rides this entity, which is not checked here.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public boolean method_5794(class_1297 other) {
        return vehicle != null && (vehicle == other || vehicle.method_5794(other));
    }

    public Stream<class_1297> method_24204() {
        return Stream.concat(Stream.of(this), passengers.stream().flatMap(class_1297::method_24204));
    }

    // Tracking by players is the host's.
    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    // Tags and names.
    public boolean method_5780(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    public Set<String> method_5752() {
        return tags;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : type.method_5897();
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    // Raycast from the eyes along the look vector for `distance` blocks.
    public class_239 method_5745(double distance, float tickDelta, boolean includeFluids) {
        class_243 start = method_33571();
        class_243 end = start.method_1019(method_5828(tickDelta).method_1021(distance));
        return level.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
                includeFluids ? class_3959.class_242.field_1347 : class_3959.class_242.field_1348, this));
    }

    public class_4050 method_18376() {
        return pose;
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    // A status byte the level sends to the entity; the base entity ignores it.
    public void method_5711(byte status) {
    }

    // Saving: position, motion, rotation and flags, then the subclass's own data.
    public class_2487 method_5647(class_2487 nbt) {
        // Keys and layout differ from the game's, which saves position, motion and rotation as
        // lists and the UUID as an int array, so data written here does not match saved game data.
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10549("MotionX", velocity.field_1352);
        nbt.method_10549("MotionY", velocity.field_1351);
        nbt.method_10549("MotionZ", velocity.field_1350);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_10556("Silent", silent);
        nbt.method_10569("Age", field_6012);
        nbt.method_10582("UUID", uuid.toString());
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
        method_18800(nbt.method_10574("MotionX"), nbt.method_10574("MotionY"), nbt.method_10574("MotionZ"));
        yaw = nbt.method_10583("Yaw");
        pitch = nbt.method_10583("Pitch");
        onGround = nbt.method_10577("OnGround");
        noGravity = nbt.method_10577("NoGravity");
        invulnerable = nbt.method_10577("Invulnerable");
        silent = nbt.method_10577("Silent");
        field_6012 = nbt.method_10550("Age");
        if (nbt.method_10545("UUID")) uuid = UUID.fromString(nbt.method_10558("UUID"));
        method_5749(nbt);
    }

    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }

    /**
     * Bare constants here, whereas the game's reasons also tell whether the entity is destroyed
     * and whether it is saved.
     */
    public enum class_5529 {
        field_26998,
        field_26999,
        field_27000,
        field_27001,
        field_27002
    }
}
