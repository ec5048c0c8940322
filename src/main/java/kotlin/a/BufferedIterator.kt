package kotlin.a

abstract class BufferedIterator<T>: Iterator<T> {
    private var mState = State.NotReady

    private var mNext: T? = null

    override fun hasNext(): Boolean {
        // A computeNext that neither calls setNext nor done, or that throws, leaves the state
        // Failed. Later calls then throw IllegalArgumentException.
        require(mState != State.Failed)
        return when (mState) {
            State.Done -> {
                false
            }
            State.Ready -> {
                true
            }
            else -> {
                return tryToComputeNext()
            }
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Resetting the state makes the next hasNext compute a fresh element.
        mState = State.NotReady
        return mNext as T
    }


    private fun tryToComputeNext(): Boolean {
        mState = State.Failed
        computeNext()
        return mState == State.Ready
    }

    protected fun setNext(value: T) {
        mNext = value
        mState = State.Ready
    }

    protected fun done() {
        mState = State.Done
    }

    protected abstract fun computeNext()
}
