package cn.com.quarelor.ldbook.workgroup.utils;

/** The work circle has news (a red dot). */
public class RedEvent {
}
