/*
 * Declares a class with no fields or methods of its own.
 */
package cn.daltefen.solbevia.event;

public class RewardListEvent {
}
