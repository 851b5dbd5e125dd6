// Stand-in for GeckoLib's typed data key (DataTicket): a named key for render-time data.
package software.bernie.geckolib.constant.dataticket;

public record DataTicket<D>(String id, Class<? extends D> objectType) {
}
