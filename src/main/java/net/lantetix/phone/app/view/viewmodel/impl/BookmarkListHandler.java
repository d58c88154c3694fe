/*
 * Pushes each list it is invoked with into the bookmark view model's list LiveData, then returns
 * Unit. Every branch of the outer and inner switches makes the same setValue call, so the outcome
 * does not depend on selector.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkListHandler implements Function1 {

    public final int selector;
    public final BookmarkViewModel viewModel;

    public BookmarkListHandler(BookmarkViewModel viewModel, int selector) {
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0:
                // A null input passes the cast and is stored as null; any input that is not a List
                // throws ClassCastException here.
                List content1 = (List) input;

                switch (selector) {
                    case 0: viewModel.getList().setValue(content1); break;
                    default: viewModel.getList().setValue(content1); break;
                }

                return Unit.INSTANCE;
            default:
                List content = (List) input;

                switch (selector) {
                    case 0: viewModel.getList().setValue(content); break;
                    default: viewModel.getList().setValue(content); break;
                }

                return Unit.INSTANCE;
        }
    }
}
