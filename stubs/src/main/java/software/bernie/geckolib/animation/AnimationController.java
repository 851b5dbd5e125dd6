// Stand-in for GeckoLib's animation controller (AnimationController): keeps its handler, current
// animation, speed and triggerable animations; process() steps it through the animation's stages.
package software.bernie.geckolib.animation;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private final Queue<RawAnimation.Stage> remainingStages = new ArrayDeque<>();
    private RawAnimation triggeredAnimation;
    private boolean handleTriggeredAnimations;
    private RawAnimation currentRawAnimation;
    private boolean needsAnimationReset;
    private double animationSpeed = 1.0;
    private double tickOffset;
    /**
     * Only stored and returned: process never blends, while GeckoLib moves bones over these ticks
     * into a newly started animation.
     */
    private int transitionTicks;
    protected QueuedAnimation currentAnimation;
    protected boolean shouldResetTick = true;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = handler;
        this.transitionTicks = transitionTicks;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    /** Ticks spent blending into a newly started animation. */
    public AnimationController<T> transitionLength(int ticks) {
        transitionTicks = ticks;
        return this;
    }

    public int getTransitionLength() {
        return transitionTicks;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    /** The state handler also runs while a triggered animation plays, and may stop it. */
    public AnimationController<T> receiveTriggeredAnimations() {
        handleTriggeredAnimations = true;
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        needsAnimationReset = true;
        setAnimation(animation);
        return true;
    }

    public boolean isPlayingTriggeredAnimation() {
        return triggeredAnimation != null;
    }

    /** Starts the animation from its first stage when it differs from the current one or a reset was forced. */
    public void setAnimation(RawAnimation animation) {
        // Only null stops here; GeckoLib also stops when the animation has no stages, which this
        // stub instead sets as current.
        if (animation == null) {
            stop();
            return;
        }
        // Compares by identity, whereas GeckoLib compares raw animations with equals, so an equal
        // but separate instance restarts here.
        if (animation == currentRawAnimation && !needsAnimationReset) return;
        needsAnimationReset = false;
        currentRawAnimation = animation;
        remainingStages.clear();
        remainingStages.addAll(animation.getAnimationStages());
        currentAnimation = null;
        shouldResetTick = true;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentRawAnimation;
    }

    public QueuedAnimation getCurrentAnimation() {
        return currentAnimation;
    }

    public void forceAnimationReset() {
        needsAnimationReset = true;
    }

    public void setAnimationSpeed(double speed) {
        animationSpeed = speed;
    }

    public double getAnimationSpeed() {
        return animationSpeed;
    }

    /** Animation time since the current stage started, scaled by the speed. */
    protected double adjustTick(double ticks) {
        if (shouldResetTick) {
            tickOffset = ticks;
            shouldResetTick = false;
        }
        return Math.max(0, (ticks - tickOffset) * animationSpeed);
    }

    /** Runs the handler for this frame and advances through the stages; animations are looked up in the model. */
    public PlayState process(GeoModel<T> model, AnimationState<T> state, double ticks) {
        state.withController(this);
        PlayState result;
        if (triggeredAnimation != null) {
            setAnimation(triggeredAnimation);
            result = handleTriggeredAnimations ? stateHandler.handle(state) : PlayState.CONTINUE;
        } else {
            result = stateHandler.handle(state);
        }
        if (result == PlayState.STOP || currentRawAnimation == null) {
            stop();
            return PlayState.STOP;
        }
        if (currentAnimation == null && !remainingStages.isEmpty()) {
            RawAnimation.Stage stage = remainingStages.poll();
            Animation animation = model.getAnimation(animatable, stage.animationName());
            currentAnimation = animation == null ? null : new QueuedAnimation(animation, stage.loopType());
            shouldResetTick = true;
        }
        double tick = adjustTick(ticks);
        if (currentAnimation != null && currentAnimation.loopType() == Animation.LoopType.PLAY_ONCE
                && tick >= currentAnimation.animation().length()) {
            currentAnimation = null;
            shouldResetTick = true;
            if (remainingStages.isEmpty()) triggeredAnimation = null;
        }
        return PlayState.CONTINUE;
    }

    private void stop() {
        triggeredAnimation = null;
        currentRawAnimation = null;
        currentAnimation = null;
        remainingStages.clear();
        shouldResetTick = true;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
    }
}
