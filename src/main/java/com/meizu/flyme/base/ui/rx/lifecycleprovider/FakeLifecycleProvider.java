/*
 * Implements the rxlifecycle provider interface without tracking any lifecycle. bindUntilEvent
 * hands back a transformer that passes each stream through unchanged, while lifecycle,
 * bindToLifecycle and the transformer's Completable and Single variants return null.
 */
package com.meizu.flyme.base.ui.rx.lifecycleprovider;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;

import javax.annotation.Nonnull;

import rx.Completable;
import rx.Observable;
import rx.Single;

public class FakeLifecycleProvider implements LifecycleProvider {
    @Nonnull
    @Override
    public Observable lifecycle() {
        return null;
    }

    @Nonnull
    @Override
    public LifecycleTransformer bindUntilEvent(@Nonnull Object event) {
        // The event argument is ignored, and each call builds a new pass-through transformer.
        return new LifecycleTransformer() {
            @Override
            public Object call(Object o) {
                // Returning the source itself means a stream composed with this transformer is not
                // cut off by any lifecycle event.
                return o;
            }

            @Nonnull
            @Override
            public Completable.Transformer forCompletable() {
                return null;
            }

            @Nonnull
            @Override
            public Single.Transformer forSingle() {
                return null;
            }
        };
    }

    @Nonnull
    @Override
    public LifecycleTransformer bindToLifecycle() {
        return null;
    }
}
