package com.sytelin.mobileclient.ui.widget;

/**
 * What a UiLoadingLayout shows: loading, the content (FINISH), an error or an empty result.
 */
public enum LoadingState {
	LOADING, FINISH, ERROR, NO_RESULT
}
