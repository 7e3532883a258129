package animationbinder

/**
 * A loaded animation, handed to a CanvasAnimationView's load callback on success.
 */
interface AnimationBinder
