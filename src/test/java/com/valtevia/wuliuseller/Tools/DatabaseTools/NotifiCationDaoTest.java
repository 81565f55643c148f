/*
 * Checks the unread counts NotifiCationDao gives for the home badge. daoFor stores a User with the
 * given memberId in the shared preference before creating the DAO, which then reads and writes
 * rows for that member only. Switching members means storing another user and making a new DAO.
 */
package com.valtevia.wuliuseller.Tools.DatabaseTools;

import android.content.Context;

import com.valtevia.wuliuseller.Models.User;
import com.valtevia.wuliuseller.Tools.SharedPreferenceTools.UserSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** The home badge rule: only the current member's unread rows of the asked types count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotifiCationDaoTest {

    /**
     * The member is written to preferences before the DAO is constructed, so the new DAO sees this
     * member.
     */
    private NotifiCationDao daoFor(Context context, String memberId) {
        User user = new User();
        user.setMemberId(memberId);
        new UserSharedPreference(context).setObjectToPreference(user);
        return new NotifiCationDao(context);
    }

    private void insert(NotifiCationDao dao, String type, int read) {
        NotifiCationDao.NotificationModel model = new NotifiCationDao.NotificationModel();
        model.message = "m";
        model.type = type;
        // havaread 0 marks an unread row and 1 a read one.
        model.havaread = read;
        dao.insert(model);
    }

    @Test
    public void badgeCountsOnlyUnreadRowsOfTheMemberForTheTypes() {
        Context context = RuntimeEnvironment.getApplication();
        NotifiCationDao other = daoFor(context, "other");
        insert(other, "1", 0);
        NotifiCationDao dao = daoFor(context, "me");
        insert(dao, "1", 0);
        insert(dao, "2", 0);
        insert(dao, "3", 0);
        insert(dao, "1", 1);

        // Of the member's rows, unread types 1 and 2 count; the type-3 row, the read type-1 row
        // and the other member's row do not, giving 2.
        assertEquals(2, dao.checkcount(new String[]{"1", "2"}));

        // Only this member's type-1 rows become read, leaving the type-2 row for a count of 1.
        dao.updateRead(new String[]{"1"});
        assertEquals(1, dao.checkcount(new String[]{"1", "2"}));
        // The other member's unread type-1 row is untouched by updateRead above.
        assertEquals(1, daoFor(context, "other").checkcount(new String[]{"1"}));
    }
}
