/*
 * Runs when the playlist options ViewStub inflates. It stores the inflated view on the fragment,
 * then wires five buttons (share, play, cloud backup, delete category and delete list), each to an
 * action object built around the fragment. Every click goes through a ThrottledClickListener that
 * wraps a relay, and the relay forwards the click to that action.
 */
package app.player.ui2;

import android.view.View;
import android.view.ViewStub;

import app.ui.base.click.ThrottledClickListener;
import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment;

public final class PlaylistInflateListener implements ViewStub.OnInflateListener {

    public final PlaylistFragment fragment;

    public PlaylistInflateListener(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        PlaylistFragment playlistFragment = this.fragment;
        // The view is stored even when it is null, so optionsView is cleared in that case and no
        // listeners are set.
        playlistFragment.optionsView = view;
        if (view != null) {
            // Each id must exist in the inflated layout, because the findViewById results are used
            // without a check.
            View shareButton = view.findViewById(R.id.btn_share_list);
            PlaylistExportAction exportAction = new PlaylistExportAction(playlistFragment);
            shareButton.setOnClickListener(new ThrottledClickListener(new ViewClickRelay(exportAction)));
            View playButton = view.findViewById(R.id.btn_play_list);
            PlaylistPlayClickAction playAction = new PlaylistPlayClickAction(playlistFragment);
            playButton.setOnClickListener(new ThrottledClickListener(new ViewTapRelay(playAction)));
            View backupButton = view.findViewById(R.id.btn_cloud_backup);
            PlaylistBackupClickAction backupAction = new PlaylistBackupClickAction(playlistFragment);
            backupButton.setOnClickListener(new ThrottledClickListener(new ViewPressRelay(backupAction)));
            View deleteCategoryButton = view.findViewById(R.id.btn_delete_category);
            PlaylistDeleteClickAction deleteCategoryAction = new PlaylistDeleteClickAction(playlistFragment);
            deleteCategoryButton.setOnClickListener(new ThrottledClickListener(new ViewSelectRelay(deleteCategoryAction)));
            View deleteListButton = view.findViewById(R.id.btn_delete_list);
            DeleteRecordsClickHandler deleteRecordsHandler = new DeleteRecordsClickHandler(playlistFragment);
            deleteListButton.setOnClickListener(new ThrottledClickListener(new ViewClickAdapter(deleteRecordsHandler)));
        }
    }
}
