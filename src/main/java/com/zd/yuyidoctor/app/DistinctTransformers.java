package com.zd.yuyidoctor.app;

import app.repository.base.BasePresenter;

import d.a.h_2;
import d.a.t.a_2;

import io.reactivex.functions.Predicate;

public class DistinctTransformers {
	public static <T> h_2<T, T> distinctUntilChanged(a_2<Integer> subject, Integer state, BasePresenter presenter) {
		return upstream -> upstream.a(subject.a((Predicate<Integer>) newState -> {
			// A newState equal to state detaches the presenter, if there is one, and is rejected.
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
