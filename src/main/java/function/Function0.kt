package function

/**
 * Function type taking no arguments that returns R when invoked.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
