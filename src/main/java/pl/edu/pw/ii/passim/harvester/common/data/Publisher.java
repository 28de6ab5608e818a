/*
 * Stores a publisher in the "publishers" collection, holding only a set of name aliases beyond the
 * inherited provider ids. equals and hashCode use the database id, with a cached random hash until
 * one exists. retrieve finds the stored publisher that shares a provider id under one code.
 * updateFrom unites another publisher's provider ids and aliases into this one, setting dirty only
 * when something new is added.
 */
package pl.edu.pw.ii.passim.harvester.common.data;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.annotations.Entity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Encja reprezentująca wydawcę.
 *
 */
@Entity(value="publishers", noClassnameStored=true)
public class Publisher extends BaseEntity implements Retrieveable<Publisher> {
	
	/**
	 * Aliasy nazwy wydawcy
	 */
	private Set<String> nameAliases = new HashSet<String>();
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (!obj.getClass().equals(this.getClass())) {
			return false;
		}
		
		final Publisher otherPublisher = (Publisher)obj;
		// A publisher without an id is never equal to another, because only ids are compared.
		if (this.getId() == null || otherPublisher.getId() == null) {
			return false;
		}
		
		return this.getId().equals(otherPublisher.getId());		
	}
	
	@Override
	public int hashCode() {

		// A cached value of 0 means no fake hash has been drawn yet.
		if (this.getId() == null) {
			if (this.getFakeHashcode() == 0) {
				this.setFakeHashcode(random.nextInt() + 1);
			}
			
			return this.getFakeHashcode();
		}
		
		return this.getId().hashCode();
	}	
	
	@Override
	public Publisher retrieve(Datastore datastore, String providerCode) {
		if (datastore == null) {
			throw new IllegalArgumentException("datastore nie może być nullem");
		}
		if (providerCode == null) {
			throw new IllegalArgumentException("providerCode nie może być nullem");
		}		
		
		// encja ma już id - nie ma potrzeby jej szukać
		if (this.getId() != null) {
			return this;
		}
		
		final Set<String> ids = this.getProviderIdsMap().get(providerCode);
		if (ids == null || ids.isEmpty()) {
			return null;
		}
		
		// Uses the in operator on providerIds.<code>, returning the first stored publisher with
		// any matching id, or null.
		return datastore.createQuery(Publisher.class).filter("providerIds." + providerCode + " in", ids).get();
	}	
	
	/**
	 * Nadpisuje stan obecnego wydawcy czymś wziętym z argumentu.
	 * 
	 * @param p wydawca, którego stan nadpisuje obecny
	 */
	public void updateFrom(final Publisher p) {
		// Merging into itself is skipped. Otherwise ids and aliases are only added, never removed.
		if (this == p) {
			return;
		}
		
		final Map<String, Set<String>> docUids = p.getProviderIdsMap();
		for (final String code: docUids.keySet()) {
			final Set<String> ids = docUids.get(code);
			if (ids == null) {
				continue;
			}
			for (final String pid: ids) {
				this.addProviderId(code, pid);
			}
		}
		
		for (final String alias: p.getNameAliases()) {
			this.addNameAlias(alias);
		}
	}	
	
	public Iterable<String> getNameAliases() {
		return this.nameAliases;
	}
	
	/**
	 * Dodaje alias nazwy wydawcy.
	 * @param nameAlias alias do organizacji
	 */
	public Publisher addNameAlias(String nameAlias) {
		// Null aliases are ignored, and known ones do not set dirty.
		if (nameAlias != null) {
			if (!this.nameAliases.contains(nameAlias)) {
				this.nameAliases.add(nameAlias);
				this.setDirty(true);
			}
		}
		
		return this;
	}
}
