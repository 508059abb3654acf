/*
 * Single-method functional interface; run takes no arguments and returns nothing, so a lambda can
 * implement it.
 */
package app.core.tasks

fun interface Task2<IT, SL> {
    fun run()
}
