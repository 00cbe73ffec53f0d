package com.zd.yuyidoctor.app;

import app.repository.base.BasePresenter;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.functions.Predicate;

public class DistinctTransformers {
	public static <T> ObservableTransformer<T, T> distinctUntilChanged(BehaviorSubject<Integer> subject, Integer state, BasePresenter presenter) {
		return upstream -> upstream.takeUntil(subject.skipWhile((Predicate<Integer>) newState -> {
			// A newState equal to state detaches the presenter, if there is one, and ends the skip,
			// so it passes and cuts the upstream.
			// state must not be null.
			if (state.equals(newState)) {
				if (presenter != null) {
					presenter.detach();
				}
				return false;
			} else {
				return true;
			}
		}));
	}
}
