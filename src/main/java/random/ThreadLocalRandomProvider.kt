package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import randombase.RandomSource

/**
 * A provider that provides a thread-local instance of the Random class.
 *
 * This provider extends [RandomSource].
 */
class ThreadLocalRandomProvider : RandomSource() {

    /**
     * Returns a thread-local instance of the Random class.
     *
     * @return A thread-local instance of the Random class.
     */
    override fun provideRandom(): Random {
        // Each thread gets its own generator, so don't hand the returned instance to another
        // thread.
        return ThreadLocalRandom.current()
    }
}
