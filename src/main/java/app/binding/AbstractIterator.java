/*
 * Iterator that computes each element lazily: hasNext calls computeNext only in NOT_READY, caches
 * the value and moves to READY, and next hands it out. For a source with one element a, hasNext
 * computes a (READY), next returns a (NOT_READY), and the next hasNext gets endOfData from
 * computeNext and answers false (DONE) from then on.
 */
package app.binding;

import java.util.NoSuchElementException;

/**
 * 基于 {@link #computeNext()} 实现 `next()` 和 `hasNext()` 的迭代器。
 */
public abstract class AbstractIterator<T extends Object> extends ReadOnlyIterator<T> {

    /**
     * 当前迭代器的转态
     **/
    public State state = State.NOT_READY;

    /**
     * 下一个值
     **/
    public T nextValue;

    /**
     * 计算下一个值，迭代结束时应返回 {@link #endOfData()}
     *
     * @return 下一个值
     */
    public abstract T computeNext();

    /**
     * 标记迭代结束，应在 {@code computeNext} 完成迭代时调用。
     */
    public final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        Checks.checkState(state != State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                return tryToComputeNext();
        }
    }

    public final boolean tryToComputeNext() {
        state = State.FAILED; // computeNext 抛出异常时保持 FAILED 状态
        nextValue = computeNext();
        // computeNext signals the end by calling endOfData, which sets DONE; any other return
        // value, null included, counts as an element.
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to NOT_READY makes the next hasNext compute a fresh value, and clearing
        // nextValue drops the iterator's reference to the element it returned.
        state = State.NOT_READY;
        // hasNext() 已保证 nextValue 已计算
        T result = NullChecks.uncheckedCast(nextValue);
        nextValue = null;
        return result;
    }

    public enum State {
        /**
         * 我们已经计算下一个值
         **/
        READY,

        /**
         * 我们从未计算下一个值
         **/
        NOT_READY,

        /**
         * 没有更多数据
         **/
        DONE,

        /**
         * 计算下一个值时抛出了异常
         */
        FAILED;

        public static State[] allStates() {
            return new State[] { READY, NOT_READY, DONE, FAILED };
        }
    }
}
