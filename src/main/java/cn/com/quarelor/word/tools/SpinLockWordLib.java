package cn.com.quarelor.word.tools;

/** The word library's name for {@link SpinLock}. */
public class SpinLockWordLib extends SpinLock {
}
