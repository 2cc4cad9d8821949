/*
 * Walks one owner's product favorites through the favorite facade: add, refusal of a duplicate,
 * paged search, lookup by id and delete, checking what the store returns after each step.
 */
package com.ixdeto.pegasus.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.favorite.PegasusFavoriteServiceFacade;
import com.ixdeto.pegasus.component.favorite.condition.FavoriteCondition;
import com.ixdeto.pegasus.component.favorite.domain.Favorite;
import com.ixdeto.support.enums.FavoriteExtType;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.page.Page;

import org.junit.Test;

/**
 * The favorite jobs through PegasusFavoriteServiceFacade as spring.xml wires it, against MariaDB.
 */
public class PegasusFavoriteServiceFacadeTest {

    /**
     * Builds an unsaved product favorite; adding the same owner and extId twice is refused, as the
     * test below shows.
     */
    private static Favorite favorite(long owner, long extId) {
        Favorite favorite = new Favorite();
        favorite.setOwnerId(owner);
        favorite.setExtType(FavoriteExtType.PRODUCT);
        favorite.setExtId(extId);
        return favorite;
    }

    @Test
    public void addsFindsGetsAndDeletesFavorites() {
        PegasusFavoriteServiceFacade facade = PegasusFavoriteServiceFacade.getInstance();
        // Uses the nanosecond clock as the owner id, so the totals below count only this run's
        // favorites.
        long owner = System.nanoTime();
        Favorite first = facade.addFavorite(favorite(owner, 11L));
        facade.addFavorite(favorite(owner, 12L));
        facade.addFavorite(favorite(owner, 13L));
        try {
            facade.addFavorite(favorite(owner, 11L));
            fail("favorited already");
        } catch (WrongArgException expected) {
        }

        FavoriteCondition condition = new FavoriteCondition();
        condition.setOwnerId(owner);
        // Arguments 0 and 2: the total counts all three matches, while items holds only two.
        Page<Favorite> page = facade.findFavorites(condition, 0, 2);
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getItems().size());
        assertEquals(Long.valueOf(11L), facade.getFavoriteById(first.getId()).getExtId());

        // After deletion, both a lookup and a second delete of the same id report
        // WrongArgException.
        facade.deleteFavorite(first.getId());
        assertEquals(2, facade.findFavorites(condition, 0, 10).getTotal());
        try {
            facade.getFavoriteById(first.getId());
            fail("deleted");
        } catch (WrongArgException expected) {
        }
        try {
            facade.deleteFavorite(first.getId());
            fail("deleted");
        } catch (WrongArgException expected) {
        }
    }
}
