package randombase

import java.util.Random

/**
 * Hands out the Random instance to use.
 */
abstract class RandomSource {
    abstract fun provideRandom(): Random
}
