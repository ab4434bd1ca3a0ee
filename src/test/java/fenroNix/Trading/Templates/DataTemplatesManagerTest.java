/*
 * Tests DataTemplatesManager's template list: direct adds and removes, actions that edit the list
 * and raise DataTemplateChanged, RaiseTemplateChanged, and the numbering of new names. Each test
 * gets a fresh manager whose two events are recorded by listeners registered before the test runs.
 */
package fenroNix.Trading.Templates;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;

/** The watch-list template store: add and remove, directly and through template actions, and their events. */
public class DataTemplatesManagerTest {
	private final DataTemplatesManager manager = new DataTemplatesManager();
	/**
	 * Event args received by the DataTemplateChanged listener, kept in arrival order; the next
	 * list does the same for TemplatesChanged.
	 */
	private final List<Object> dataTemplateChanged = new ArrayList<Object>();
	private final List<Object> templatesChanged = new ArrayList<Object>();
	private final DataTemplate mine = new WatchListDataTemplate(DataTemplateType.WatchList, "Mine");

	private static DataTemplateActionEventArgs action(DataTemplateActionType type, DataTemplate template) {
		return new DataTemplateActionEventArgs(new DataTemplateActionInfo(type, template));
	}

	@Before
	public void listen() {
		// Registered before every test, so the lists count exactly the events that test raises.
		manager.addDataTemplateChanged((sender, event) -> dataTemplateChanged.add(event), DataTemplatesManager.DataTemplateChanged);
		manager.addTemplatesChanged((sender, event) -> templatesChanged.add(event), DataTemplatesManager.TemplatesChanged);
	}

	@Test
	public void addKeepsOneTemplatePerTypeAndNameIgnoringCase() {
		DataTemplate other = new DataTemplate(DataTemplateType.Default, "MINE");
		manager.AddTemplate(mine);
		// The same type with a name differing only in case is dropped as a duplicate. The Default
		// template "MINE" stays because its type differs.
		manager.AddTemplate(new WatchListDataTemplate(DataTemplateType.WatchList, "MINE"));
		manager.AddTemplate(other);
		assertArrayEquals(new DataTemplate[] { mine, other }, manager.getLocalTemplates());
	}

	@Test
	public void removeDropsTheFirstTemplateWithThatNameIgnoringCase() {
		DataTemplate other = new WatchListDataTemplate(DataTemplateType.WatchList, "Other");
		manager.AddTemplates(new DataTemplate[] { mine, other, new DataTemplate(DataTemplateType.Default, "mine") });
		// Removal matches names ignoring case and removes only the first match. That leaves other
		// and the Default "mine".
		manager.RemoveTemplate(new WatchListDataTemplate(DataTemplateType.WatchList, "mINE"));
		assertEquals(other, manager.getLocalTemplates()[0]);
		assertEquals(2, manager.getLocalTemplates().length);
	}

	@Test
	public void actionsChangeTheListAndRaiseDataTemplateChanged() {
		DataTemplateActionEventArgs added = action(DataTemplateActionType.New, mine);
		// New adds the action's template and Remove deletes it. Each raises DataTemplateChanged
		// with the same args object and never raises TemplatesChanged.
		manager.OnDataTemplateChanged(added);
		assertArrayEquals(new DataTemplate[] { mine }, manager.getLocalTemplates());
		manager.OnDataTemplateChanged(action(DataTemplateActionType.Remove, mine));
		assertEquals(0, manager.getLocalTemplates().length);
		assertEquals(2, dataTemplateChanged.size());
		assertSame(added, dataTemplateChanged.get(0));
		assertEquals(0, templatesChanged.size());
	}

	@Test
	public void silentOrInvalidActionsRaiseNoEvent() {
		DataTemplateActionEventArgs silent = action(DataTemplateActionType.SaveAs, mine);
		// A silent SaveAs still adds the template but raises nothing.
		silent.setIsSilent(true);
		manager.OnDataTemplateChanged(silent);
		// A New action with no template changes nothing and raises nothing.
		manager.OnDataTemplateChanged(action(DataTemplateActionType.New, null));
		assertArrayEquals(new DataTemplate[] { mine }, manager.getLocalTemplates());
		assertEquals(0, dataTemplateChanged.size());
	}

	@Test
	public void raiseTemplateChangedReachesOnlyTemplatesChangedListeners() {
		// Only TemplatesChanged listeners hear this call.
		manager.RaiseTemplateChanged(action(DataTemplateActionType.Remove, mine));
		assertEquals(1, templatesChanged.size());
		assertEquals(0, dataTemplateChanged.size());
	}

	@Test
	public void aNewNameTakesTheNumberAfterTheHighestWhenOneToTenAreTaken() {
		for (int i = 1; i <= 10; i++) {
			manager.AddTemplate(new WatchListDataTemplate(DataTemplateType.WatchList, "Template" + i));
		}
		// With Template1 to Template10 taken, the name after the highest number is offered.
		assertEquals("Template11", manager.GetNewDataTemplateName());
	}
}
