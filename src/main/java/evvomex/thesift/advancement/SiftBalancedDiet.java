/*
 * Adds consume-item criteria for seven mod foods to the balanced diet advancement in a map of
 * advancement JSON, and returns a new map holding the edited copy. If that entry is absent or not
 * a JSON object, the same map instance is returned untouched. Each added food gets its own
 * requirement group, so every food must be eaten along with the existing criteria.
 */
package evvomex.thesift.advancement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class SiftBalancedDiet {
    private SiftBalancedDiet() { }

    public static Map<class_2960, JsonElement> extend(Map<class_2960, JsonElement> m) {
        class_2960 id = class_2960.method_60655("minecraft", "husbandry/balanced_diet");

        if (!m.containsKey(id)) return m;
        if (!m.get(id).isJsonObject()) return m;

        // Deep copy keeps the caller's JSON tree unchanged; all edits below land on this copy.
        JsonObject adv = m.get(id).getAsJsonObject().deepCopy();
        JsonObject crit = adv.getAsJsonObject("criteria");

        JsonArray req;
        // Without requirements, one single-key group is built per criterion, e.g. criteria apple
        // and bread give [[apple],[bread]], so every criterion stays required.
        if (adv.has("requirements")) {
            req = adv.getAsJsonArray("requirements");
        } else {
            req = new JsonArray();
            for (String k : crit.keySet()) {
                JsonArray arr = new JsonArray();
                arr.add(k);
                req.add(arr);
            }
        }

        final String[] SIFT_FOODS = {
            "raw_slabber_meat",  "cooked_slabber_meat",
            "raw_nuzzle_meat",   "cooked_nuzzle_meat",
            "raw_sifter_meat",   "cooked_sifter_meat",
            "blubby_berries"
        };

        for (String item : SIFT_FOODS) {
            String key = "the_sift:" + item;

            // Skipping keys already present keeps a second run from duplicating criteria and
            // groups.
            if (crit.has(key)) continue;

            JsonObject c = new JsonObject();
            c.addProperty("trigger", "minecraft:consume_item");
            JsonObject cond = new JsonObject();
            JsonObject itemPredicate = new JsonObject();
            itemPredicate.addProperty("items", key);
            cond.add("item", itemPredicate);
            c.add("conditions", cond);
            crit.add(key, c);

            JsonArray group = new JsonArray();
            group.add(key);
            req.add(group);
        }

        adv.add("requirements", req);

        Map<class_2960, JsonElement> out = new HashMap<>(m);
        out.put(id, adv);
        return out;
    }
}
