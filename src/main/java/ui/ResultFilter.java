/*
 * Drops null responses and responses whose data is null, so later steps can read getData without a
 * null check.
 */
package ui;

import io.reactivex.functions.Predicate;

import it.obvara.tg5.bean.section.live.LiveItemResponse;

/**
 * Lets through only a live page response that carries its data.
 */
public final class ResultFilter implements Predicate<LiveItemResponse> {
    public final int kind;

    public ResultFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(LiveItemResponse response) {
        return response != null && response.getData() != null;
    }
}
