package event;

/**
 * Posted when a question to a member was published; as a FinishEvent it closes the member chooser.
 */
public class QuestionPublishedEvent extends FinishEvent {
}
