package com.calravel.databinding;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calravel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    // Each inflate looks up its views by id and type: a missing view throws NullPointerException, a wrongly
    // typed one ClassCastException. PbsActivityShowBinding binds its included layouts through itself.
    @Test
    public void everyBindingInflatesItsLayout() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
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
        PbsActivityShowBinding.inflate(inflater);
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
        CommonViewSeparatorLineWithTextBinding.inflate(inflater, new FrameLayout(context));
        PlayerNowPlayingCollapsedBinding.inflate(inflater, new FrameLayout(context));
        PlayerNowPlayingExpandedBinding.inflate(inflater, new FrameLayout(context));
    }
}
