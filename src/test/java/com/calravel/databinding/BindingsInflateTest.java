/*
 * Inflates every generated view binding's layout once under the app theme, so any layout whose
 * views don't match its binding fails the test. Most bindings inflate without a parent, while
 * three are given a FrameLayout parent. The show-page binding is also passed to assertOwnViews,
 * which walks its included bindings through reflection. It fails when a view field of the outer
 * binding is the same object as a view of one of its includes.
 */
package com.calravel.databinding;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.calravel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    // Each inflate looks up its views by id and type: a missing view throws NullPointerException, a wrongly
    // typed one ClassCastException. PbsActivityShowBinding binds its included layouts through itself.
    @Test
    public void everyBindingInflatesItsLayout() throws IllegalAccessException {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The returned bindings are unused: a failed view lookup throws during inflate, which
        // fails the test by itself.
        ActivityPrerollBinding.inflate(inflater);
        ActivityTvProgramBinding.inflate(inflater);
        ActivityVideoPlayerBinding.inflate(inflater);
        AddStationItemBinding.inflate(inflater);
        AllegswViewLoginPageBinding.inflate(inflater);
        BlankLayoutBinding.inflate(inflater);
        BookmarkItemBinding.inflate(inflater);
        DialogChildSecurityBinding.inflate(inflater);
        EditStationItemBinding.inflate(inflater);
        EmptyViewBinding.inflate(inflater);
        ItemLiveUnderwritingBinding.inflate(inflater);
        ItemMainMenu2Binding.inflate(inflater);
        ItemMainMenuBinding.inflate(inflater);
        ItemMenuBinding.inflate(inflater);
        ItemMenuHeaderBinding.inflate(inflater);
        ItemMenuMoreBinding.inflate(inflater);
        ItemMenuTopHeaderBinding.inflate(inflater);
        ItemNewsHeaderBinding.inflate(inflater);
        ItemNewsRowBinding.inflate(inflater);
        ItemPlaylistMedViewBinding.inflate(inflater);
        ItemRssBoxBinding.inflate(inflater);
        ItemSearchBinding.inflate(inflater);
        ItemShareBinding.inflate(inflater);
        LayoutAccountSettingsBinding.inflate(inflater);
        LayoutAddStationBinding.inflate(inflater);
        LayoutBookmarksBinding.inflate(inflater);
        LayoutHelpBinding.inflate(inflater);
        LayoutHelpDetailsBinding.inflate(inflater);
        LayoutLoginBinding.inflate(inflater);
        LayoutLogoutBinding.inflate(inflater);
        LayoutMainMenuBinding.inflate(inflater);
        LayoutMapBinding.inflate(inflater);
        LayoutOnDemandBinding.inflate(inflater);
        LayoutWebBinding.inflate(inflater);
        ListItemDragndrppBinding.inflate(inflater);
        ListItemUndoBinding.inflate(inflater);
        LocalStationItemBinding.inflate(inflater);
        assertOwnViews(PbsActivityShowBinding.inflate(inflater));
        PbsGridEmptyViewBinding.inflate(inflater);
        PbsGridProgramSheetItemBinding.inflate(inflater);
        PbsGridProgramSheetItemMinimizedBinding.inflate(inflater);
        PbsGridStationLayoutBinding.inflate(inflater);
        PbsGridTimeSheetItemBinding.inflate(inflater);
        PbsItemClipBinding.inflate(inflater);
        PbsItemLoadMoreBinding.inflate(inflater);
        PbsLayoutClipGridBinding.inflate(inflater);
        PbsLayoutSeparatorLineBinding.inflate(inflater);
        PbsLayoutShowHeaderBinding.inflate(inflater);
        PbsLayoutStayConnectedBtnBinding.inflate(inflater);
        PbsViewLoginPageBinding.inflate(inflater);
        ProgramListItemBinding.inflate(inflater);
        // These three bindings inflate only into a parent, so each gets a new FrameLayout.
        CommonViewSeparatorLineWithTextBinding.inflate(inflater, new FrameLayout(context));
        PlayerNowPlayingCollapsedBinding.inflate(inflater, new FrameLayout(context));
        PlayerNowPlayingExpandedBinding.inflate(inflater, new FrameLayout(context));
    }

    // A binding finds the first view of an id: one inside an earlier include would be bound twice.
    private static void assertOwnViews(ViewBinding binding) throws IllegalAccessException {
        // A public field whose type is a ViewBinding is the binding of an included layout; every
        // other field is skipped here.
        for (Field include : binding.getClass().getFields()) {
            if (!ViewBinding.class.isAssignableFrom(include.getType())) {
                continue;
            }
            ViewBinding included = (ViewBinding) include.get(binding);
            Set<Object> includedViews = new HashSet<>();
            // The included binding's public fields are its views. View doesn't override equals, so
            // the set matches the view objects themselves.
            for (Field field : included.getClass().getFields()) {
                includedViews.add(field.get(included));
            }
            // Only fields of View type can fail the check, so the include fields of the outer
            // binding pass by the type test.
            for (Field field : binding.getClass().getFields()) {
                assertFalse(binding.getClass().getSimpleName() + "." + field.getName() + " is in " + include.getName(),
                        View.class.isAssignableFrom(field.getType()) && includedViews.contains(field.get(binding)));
            }
        }
    }
}
