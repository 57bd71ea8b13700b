package event;

/**
 * Posted when a question to a member was published.
 */
public class QuestionPublishedEvent {
}
