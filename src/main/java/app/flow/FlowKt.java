/*
 * Static entry points for building and transforming Flow values, each forwarding its arguments
 * unchanged to FlowBuilders, FlowSources or AbstractFlow and returning that result. flow takes a
 * block given a collector and a Continuation, asFlow and generate come from FlowSources, and map
 * and toList come from AbstractFlow; no state is kept here.
 */
package app.flow;

import function.Function0;
import function.Function1;
import function.Function2;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class FlowKt extends AbstractFlow {
    @NotNull
    public static <T> Flow<T> flow(@NotNull Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowBuilders.flow(block);
    }

    @NotNull
    public static <T> Flow<T> asFlow(@NotNull Iterator<? extends T> asFlow) {
        return FlowSources.asFlow(asFlow);
    }

    @NotNull
    public static <T> Flow<T> generate(@NotNull Function0<? extends T> generate, @NotNull Function1<? super T, ? extends T> next) {
        return FlowSources.generate(generate, next);
    }

    @NotNull
    public static <T, R> Flow<R> map(@NotNull Flow<? extends T> flow, @NotNull Function1<? super T, ? extends R> transform) {
        return AbstractFlow.map(flow, transform);
    }

    @NotNull
    public static <T> List<T> toList(@NotNull Flow<? extends T> flow) {
        return AbstractFlow.toList(flow);
    }

}
