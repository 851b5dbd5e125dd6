/*
 * Lays out one lair per chunk as a fixed chain of template pieces. The root corridor sits at a
 * random height, and corridors, connectors, a monarch room and three mini rooms each attach to an
 * earlier piece where an exit meets an entrance. Variant numbers come from shuffled permutations,
 * so no two corridors, connectors or mini rooms share a number, and each part picks its _crowded
 * template at random. All pieces use the the_sift:sculkers_lair processor list, and any overlap
 * between two piece boxes rejects the start.
 */
package evvomex.thesift.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2919;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3485;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_3790;
import net.minecraft.class_5321;
import net.minecraft.class_5497;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7151;
import net.minecraft.class_7924;
import net.minecraft.class_9822;

public final class SculkersLairStructure extends class_3195 {
    public static final MapCodec<SculkersLairStructure> CODEC =
        method_42699(SculkersLairStructure::new);

    public SculkersLairStructure(class_3195.class_7302 settings) {
        super(settings);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModWorldgen.SCULKERS_LAIR;
    }

    @Override
    public Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_2919 random = context.comp_566();
        // x and z come from the chunk, and y is 24 plus method_43048(17), so it lies between 24
        // and 40.
        class_2338 origin = new class_2338(context.comp_568().method_8326(),
            24 + random.method_43048(17),
            context.comp_568().method_8328());

        // Each array holds 1..n in shuffled order; the joins below use only its first few entries.
        int[] corridors = permutation(6,random);
        int[] connectors = permutation(4,random);
        int[] rooms = permutation(6,random);
        class_6880.class_6883<class_5497> processors = context.comp_561()
            .method_30530(class_7924.field_41247)
            .method_40290(class_5321.method_29179(class_7924.field_41247,
                class_2960.method_60655("the_sift","sculkers_lair")));
        class_3485 structures = context.comp_565();
        List<class_3790> pieces = new ArrayList<>();
        // Resolves a template under the_sift:sculkers_lair/parts/, adding _crowded when the flag
        // is true.
        BiFunction<String,Boolean,class_3784> part = (name,crowded) ->
            class_3784.method_30435(
                "the_sift:sculkers_lair/parts/" + name +
                    (crowded ? "_crowded" : ""),processors)
                .apply(class_3785.class_3786.field_16687);

        class_3784 first = part.apply("first_corridor_" + corridors[0],
            random.method_43056());
        class_2470 firstRotation = class_2470.method_16548(random);
        class_3790 rootPiece = new class_3790(structures,first,origin,
            first.method_19308(),firstRotation,
            first.method_16628(structures,origin,firstRotation),
            class_9822.field_52237);
        pieces.add(rootPiece);

        // Parent indexes follow list order: 0 is the root corridor, 1 its ending, 2 the first
        // connector, 3 the second corridor, 4 the third corridor and 5 the second connector. Each
        // join must therefore come after the join that adds its parent.
        join(context,pieces,0,new class_2338(4,6,16),class_2350.field_11035,
            part.apply("first_corridor_ending_1",false),
            new class_2338(5,6,0),class_2350.field_11043);
        join(context,pieces,0,new class_2338(4,5,0),class_2350.field_11043,
            part.apply("first_connector_" + connectors[0],random.method_43056()),
            new class_2338(5,5,11),class_2350.field_11035);
        join(context,pieces,2,new class_2338(11,5,6),class_2350.field_11034,
            part.apply("second_corridor_" + corridors[1],random.method_43056()),
            new class_2338(5,5,16),class_2350.field_11035);
        join(context,pieces,3,new class_2338(4,5,0),class_2350.field_11043,
            part.apply("third_corridor_" + corridors[2],random.method_43056()),
            new class_2338(5,5,16),class_2350.field_11035);
        join(context,pieces,4,new class_2338(6,5,0),class_2350.field_11043,
            part.apply("second_connector_" + connectors[1],random.method_43056()),
            new class_2338(6,5,11),class_2350.field_11035);
        join(context,pieces,5,new class_2338(0,5,6),class_2350.field_11039,
            part.apply("monarch_room_1",random.method_43056()),
            new class_2338(18,5,27),class_2350.field_11035);
        // Mini rooms attach to pieces 0, 3 and 4. The third uses the exit at x 10 facing
        // field_11034, and only the first gets the _treasure template.
        for (int room = 0; room < 3; room++) {
            boolean mirrored = room == 2;
            join(context,pieces,new int[]{0,3,4}[room],
                new class_2338(mirrored ? 10 : 0,5,8),
                mirrored ? class_2350.field_11034 : class_2350.field_11039,
                part.apply("mini_room_" + rooms[room] +
                    (room == 0 ? "_treasure" : ""),random.method_43056()),
                new class_2338(17,5,8),class_2350.field_11034);
        }

        // Pairwise box test over every piece; a single overlap abandons the whole structure.
        for (int index = 0; index < pieces.size(); index++) {
            for (int other = index + 1; other < pieces.size(); other++) {
                if (pieces.get(index).method_14935()
                    .method_14657(pieces.get(other).method_14935())) {
                    return Optional.empty();
                }
            }
        }
        return Optional.of(new class_3195.class_7150(origin,
            builder -> pieces.forEach(builder::method_35462)));
    }

    /**
     * Fisher–Yates shuffle of 1..size, swapping each index with a random slot from 0 to that
     * index.
     */
    private static int[] permutation(int size,class_5819 random) {
        int[] result = new int[size];
        for (int index = 0; index < size; index++) {
            result[index] = index + 1;
        }
        for (int index = size - 1; index > 0; index--) {
            int other = random.method_43048(index + 1);
            int value = result[index];
            result[index] = result[other];
            result[other] = value;
        }
        return result;
    }

    /**
     * Appends a piece whose entrance lies one block past the parent's exit. The parent's rotation
     * turns the exit face into a world direction, and the chosen rotation makes entranceFace point
     * straight back at it, falling back to field_11467 if none does. The origin is the parent
     * origin plus the rotated exit plus one step, minus the rotated entrance.
     */
    private static void join(class_3195.class_7149 context,
                             List<class_3790> pieces,int parentIndex,
                             class_2338 exit,class_2350 face,
                             class_3784 piece,class_2338 entrance,
                             class_2350 entranceFace) {
        class_3790 parent = pieces.get(parentIndex);
        class_2350 direction = parent.method_16888().method_10503(face);
        class_2470 rotation = class_2470.field_11467;
        for (class_2470 option : class_2470.values()) {
            if (option.method_10503(entranceFace) == direction.method_10153()) {
                rotation = option;
                break;
            }
        }
        class_2338 localOrigin = exit.method_10070(parent.method_16888())
            .method_10093(direction)
            .method_10059(entrance.method_10070(rotation));
        class_2338 origin = parent.method_16648().method_10081(localOrigin);
        class_3485 structures = context.comp_565();
        pieces.add(new class_3790(structures,piece,origin,
            piece.method_19308(),rotation,
            piece.method_16628(structures,origin,rotation),
            class_9822.field_52237));
    }
}
