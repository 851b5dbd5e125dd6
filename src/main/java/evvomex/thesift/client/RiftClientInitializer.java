/*
 * Hooks the client into two server payloads: rift loading payloads go to the portal transition
 * handler and map color payloads to the client map color store. On disconnect the stored map
 * colors are cleared so they do not carry into the next connection.
 */
package evvomex.thesift.client;

import evvomex.thesift.client.loading.SiftClientPortalTransition;
import evvomex.thesift.client.map.SiftMapClientColors;
import evvomex.thesift.network.MapColorsPayload;
import evvomex.thesift.network.RiftLoadingPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public final class RiftClientInitializer {
	private RiftClientInitializer() {}

	public static void initialize() {
		ClientPlayNetworking.registerGlobalReceiver(RiftLoadingPayload.TYPE,
			(payload, context) -> SiftClientPortalTransition.handle(payload));
		ClientPlayNetworking.registerGlobalReceiver(MapColorsPayload.TYPE,
			(payload, context) -> SiftMapClientColors.accept(payload));
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> SiftMapClientColors.clear());
	}
}
