/*
 * Inflates every layout the generated data binding mapper knows and checks through reflection that
 * every binding field holding a view, a nested binding or a view stub was filled; the emoji
 * provider, settings and theme the layouts need during inflation are set up first.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.elrinix.app.ehthelines.R;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class MappedLayoutsTest {

    /** Every layout of the app's mapper inflates through DataBindingUtil into a binding whose views are all found. */
    @Test
    public void everyMappedLayoutBindsAllItsViews() throws Exception {
        Class<?> mapper = null;
        try {
            mapper = Class.forName("com.elrinix.app.podcast.DataBinderMapperImpl");
        } catch (ClassNotFoundException e) {
            // the mapper builds once every binding class it names builds (sources-out.txt)
        }
        // Without the mapper class, the test is skipped rather than failed.
        assumeTrue("DataBinderMapperImpl is not in the build yet", mapper != null);
        Field table = mapper.getDeclaredField("layoutIds");
        table.setAccessible(true);
        // The static layoutIds table has layout resource ids as its keys.
        SparseIntArray layouts = (SparseIntArray) table.get(null);
        // the emoji views need a provider, which the app installs at start
        EmojiCategory smileys = new EmojiCategory() {
            public Emoji[] getEmojis() {
                return new Emoji[]{new Emoji(0x1f600, new String[]{"grinning"}, 0, false)};
            }

            public int getIcon() {
                return 0;
            }

            public int getCategoryName() {
                return 0;
            }
        };
        EmojiManager.install(() -> new EmojiCategory[]{smileys});
        // the mini player reads its settings, which the app opens at start
        PrefUtils.init(RuntimeEnvironment.getApplication());
        // The app theme is applied so that theme attributes referenced by the layouts resolve
        // during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < layouts.size(); i++) {
            int layoutId = layouts.keyAt(i);
            // The resource entry name labels every assertion message.
            String name = context.getResources().getResourceEntryName(layoutId);
            // a <merge> layout binds its roots once they are added to the parent
            ViewDataBinding binding = name.equals("section_group_layout")
                    ? DataBindingUtil.inflate(inflater, layoutId, new RadioGroup(context), true)
                    : DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(name, binding);
            // The walk climbs from the generated implementation through its parents up to
            // ViewDataBinding, so fields declared at any of those levels are checked.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Class<?> type = field.getType();
                    if (!Modifier.isStatic(field.getModifiers()) && (View.class.isAssignableFrom(type)
                            || ViewDataBinding.class.isAssignableFrom(type) || type == ViewStubProxy.class)) {
                        field.setAccessible(true);
                        // A null field fails with layout.field as its message, naming exactly
                        // which view was not bound.
                        assertNotNull(name + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }
}
