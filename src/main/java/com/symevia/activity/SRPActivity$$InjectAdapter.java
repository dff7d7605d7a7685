/*
 * Dagger adapter that creates SRPActivity objects and fills their injected fields. attach asks the
 * linker for bindings of Filter, DataManager, PrefsManager, SavedSearchPrompt and the BaseActivity
 * members. getDependencies reports all five as member-injection dependencies. injectMembers copies
 * each binding's value into the activity and then passes it to the supertype binding. attach has
 * to run before get or injectMembers, since the binding fields stay null until it does.
 */
package com.symevia.activity;

import com.symevia.model.PrefsManager;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.Filter;
import com.symevia.view.SavedSearchPrompt;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SRPActivity>} used internally by Dagger to inject
 * instances of the SRPActivity class.
 */
public final class SRPActivity$$InjectAdapter extends Binding<SRPActivity> implements Provider<SRPActivity>, MembersInjector<SRPActivity> {

	private Binding<Filter> filter;

	private Binding<DataManager> dataManager;

	private Binding<PrefsManager> prefsManager;

	private Binding<SavedSearchPrompt> savedSearchPrompt;

	private Binding<BaseActivity> supertype;

	public SRPActivity$$InjectAdapter()
	{
		// Registers under both the plain key and the "members/" key; the false argument marks this
		// binding as not a singleton.
		super("com.symevia.activity.SRPActivity", "members/com.symevia.activity.SRPActivity", false, com.symevia.activity.SRPActivity.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", SRPActivity.class, getClass().getClassLoader());
		dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", SRPActivity.class, getClass().getClassLoader());
		prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", SRPActivity.class, getClass().getClassLoader());
		savedSearchPrompt = (Binding<SavedSearchPrompt>) linker.requestBinding("com.symevia.view.SavedSearchPrompt", SRPActivity.class,
				getClass().getClassLoader());
		// Asks for the members binding of BaseActivity; the trailing false and true let
		// BaseActivity have no injectable members and mark the binding as a library binding.
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity", SRPActivity.class, getClass()
				.getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(filter);
		injectMembersBindings.add(dataManager);
		injectMembersBindings.add(prefsManager);
		injectMembersBindings.add(savedSearchPrompt);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SRPActivity get()
	{
		// Built with the no-argument constructor, so its fields only get values once injectMembers
		// runs.
		SRPActivity result = new SRPActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SRPActivity object)
	{
		object.filter = filter.get();
		object.dataManager = dataManager.get();
		object.prefsManager = prefsManager.get();
		object.savedSearchPrompt = savedSearchPrompt.get();
		// Runs after this class's four fields are set, so whatever BaseActivity declares for
		// injection is filled in last.
		supertype.injectMembers(object);
	}
}
