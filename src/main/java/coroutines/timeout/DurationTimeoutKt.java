/*
 * Adapters that let kotlinx.coroutines timing calls take a java.time.Duration. Debounce, sample,
 * delay, select timeouts and both withTimeout variants each convert the duration with
 * toDelayMillis and forward it to the library's millisecond overload. The suspending ones take the
 * Continuation explicitly and return the library's result, which may be the suspension marker.
 */
package coroutines.timeout;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DurationTimeoutKt {
   @FlowPreview
   @NotNull
   public static final <T> Flow<T> debounce(@NotNull Flow<? extends T> flow, @NotNull Duration timeout) {
      return FlowKt.debounce(flow, toDelayMillis(timeout));
   }

   @Nullable
   public static final Object delayFor(@NotNull Duration duration, @NotNull Continuation<? super Unit> continuation) {
      Object result = DelayKt.delay(toDelayMillis(duration), continuation);
      // When delay suspends, its suspension marker is passed through. Any other result means the
      // delay finished at once and is reported as Unit.INSTANCE.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public static final <R> void selectTimeout(@NotNull SelectBuilder<? super R> builder, @NotNull Duration timeout, @NotNull Function1<? super Continuation<? super R>, ? extends Object> block) {
      OnTimeoutKt.onTimeout(builder, toDelayMillis(timeout), block);
   }

   @FlowPreview
   @NotNull
   public static final <T> Flow<T> sample(@NotNull Flow<? extends T> flow, @NotNull Duration period) {
      return FlowKt.sample(flow, toDelayMillis(period));
   }

   @Nullable
   public static final <T> Object withTimeout(@NotNull Duration timeout, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
      return TimeoutKt.withTimeout(toDelayMillis(timeout), block, continuation);
   }

   @Nullable
   public static final <T> Object withTimeoutOrNull(@NotNull Duration timeout, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
      return TimeoutKt.withTimeoutOrNull(toDelayMillis(timeout), block, continuation);
   }

   // Non-positive durations map to 0, anything up to 1 ms to 1, and durations beyond Long.MAX_VALUE ms saturate
   private static final long toDelayMillis(Duration duration) {
      // Below 9223372036854775 seconds, toMillis cannot overflow. At exactly that many seconds,
      // the nanos must stay under 807000000, because that second count plus 807 ms equals
      // Long.MAX_VALUE ms. Examples: -3 s gives 0, 0.5 ms gives 1, 1.9 ms gives toMillis = 1, and
      // 2.5 s gives 2500.
      return duration.compareTo(Duration.ZERO) <= 0 ? 0L : (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0 ? 1L : (duration.getSeconds() < 9223372036854775L ? duration.toMillis() : (duration.getSeconds() == 9223372036854775L && duration.getNano() < 807000000 ? duration.toMillis() : Long.MAX_VALUE)));
   }
}
