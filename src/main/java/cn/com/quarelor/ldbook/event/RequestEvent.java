/*
 * Empty event subclass whose meaning lies in its type alone; it carries no data.
 */
package cn.com.quarelor.ldbook.event;

public class RequestEvent extends BaseEvent{
}
