/*
 * Kotlin function reference of arity 1, bound to a QualityCheckController and naming its
 * onTestCompleted. invoke casts its argument to ConnectionQualityResult and passes it to
 * handleResult. handleResult rejects null, then hands the bound receiver and the result to the
 * static QualityCheckController.onResult. Unit is returned afterwards.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TestCompletedAdapter extends FunctionReferenceImpl implements Function1 {
	public TestCompletedAdapter(final QualityCheckController controller) {
		super(1, controller, QualityCheckController.class, "onTestCompleted", "onTestCompleted(Lcom/lorvotix/interprefy/qualityanalyzer/ConnectionQualityResult;)V", 0);
	}

	public final void handleResult(@NotNull ConnectionQualityResult result) {
		Intrinsics.checkNotNullParameter(result, "p0");
		QualityCheckController.onResult((QualityCheckController)super.receiver, result);
	}

	@Override
	public Object invoke(final Object value) {
		// An argument of another type throws ClassCastException here. A null passes the cast but
		// then fails the check in handleResult.
		this.handleResult((ConnectionQualityResult)value);
		return Unit.INSTANCE;
	}
}
