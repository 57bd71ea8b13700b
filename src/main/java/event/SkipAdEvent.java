package event;

/**
 * Posted when the launch ad was skipped or ended.
 */
public class SkipAdEvent {
}
