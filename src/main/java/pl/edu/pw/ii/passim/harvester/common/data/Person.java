/*
 * Stores a person in the "people" collection: name aliases, contact sets, a homepage, a
 * last-analysis date, and the ids of documents the person authored or edited. Each mutator changes
 * state and sets the inherited dirty flag only when the value differs or the set grows. retrieve
 * finds the stored person through one provider's ids. updateFrom merges another person into this
 * one. Equality and hashing follow the database id, with a cached random hash used before saving.
 */
package pl.edu.pw.ii.passim.harvester.common.data;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.annotations.Entity;
import com.google.code.morphia.annotations.Indexed;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bson.types.ObjectId;

import pl.edu.pw.ii.passim.harvester.common.util.DiffUtils;

/**
 * Obiekt przechowujący dane o osobie
 */
@Entity(value="people", noClassnameStored=true)
public class Person extends BaseEntity implements Retrieveable<Person> {	
	
	/**
	 * Aliasy nazwiska
	 */
	private Set<String> nameAliases = new HashSet<String>();
	
	/**
	 * Adres strony domowej
	 */
	private String homepageUrl;
	
	/**
	 * Adresy emailowe
	 */
	private Set<String> emailAddresses = new HashSet<String>();
	
	/**
	 * Numery telefoniczne
	 */
	private Set<String> phoneNumbers = new HashSet<String>();

	/**
	 * Numery faksów
	 */
	private Set<String> faxNumbers = new HashSet<String>();
	
	/**
	 * Strony internetowe
	 */
	private Set<String> webpageUrls = new HashSet<String>();

	/**
	 * Id dokumentów, gdzie osoba jest edytorem
	 */
	@Indexed(sparse=true)
	private Set<ObjectId> editedDocumentIds = new HashSet<ObjectId>();
	
	/**
	 * Id dokumentów, gdzie osoba jest autorem
	 */
	@Indexed(sparse=true)
	private Set<ObjectId> authoredDocumentIds = new HashSet<ObjectId>();
	
	/**
	 * Data ostatniego sprawdzenia strony domowej
	 */
	private Date lastAnalyzedByHompageMiner;
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		// Only the exact Person class matches, and equality then depends solely on both ids being
		// present and equal.
		if (!obj.getClass().equals(this.getClass())) {
			return false;
		}
		
		final Person otherPerson = (Person)obj;
		if (this.getId() == null || otherPerson.getId() == null) {
			return false;
		}
		
		return this.getId().equals(otherPerson.getId());		
	}	
	
	@Override
	public int hashCode() {

		// Before saving, a random hash is drawn once and cached, with 0 meaning "not drawn yet".
		// After saving, the id's hash is used.
		if (this.getId() == null) {
			if (this.getFakeHashcode() == 0) {
				this.setFakeHashcode(random.nextInt() + 1);
			}
			
			return this.getFakeHashcode();
		}
		
		return this.getId().hashCode();
	}	
	
	@Override
	public Person retrieve(Datastore datastore, String providerCode) {
		if (datastore == null) {
			throw new IllegalArgumentException("datastore nie może być nullem");
		}
		if (providerCode == null) {
			throw new IllegalArgumentException("providerCode nie może być nullem");
		}		
		
		// encja ma już id - nie ma potrzeby jej szukać
		if (this.getId() != null) {
			// An already saved person is returned as is, with no query.
			return this;
		}
		
		final Set<String> ids = this.getProviderIdsMap().get(providerCode);
		if (ids == null || ids.isEmpty()) {
			return null;
		}
		
		// Matches any stored person whose id set for this provider shares at least one id with
		// this one. The first match is returned, or null if none.
		return datastore.createQuery(Person.class).filter("providerIds." + providerCode + " in", ids).get();
	}	
	
	/**
	 * Nadpisuje stan obecnej osoby czymś wziętym z argumentu.
	 * 
	 * @param p osoba, której stan nadpisuje obecny
	 */
	public void updateFrom(final Person p) {
		// Self-merge is a no-op. The two scalar fields are copied only when the source has them,
		// and every set is united with the source's set, so nothing is ever removed.
		if (this == p) {
			return;
		}
		
		if (p.getHomepageUrl() != null) {
			this.setHomepageUrl(p.getHomepageUrl());
		}
		
		if (p.getLastAnalyzedByHompageMiner() != null) {
			this.setLastAnalyzedByHompageMiner(p.getLastAnalyzedByHompageMiner());
		}
		
		// Provider ids are added code by code. A null set under a code is skipped.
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
		
		for (final String e: p.getEmailAddresses()) {
			this.addEmailAddress(e);
		}
		
		for (final String ph: p.getPhoneNumbers()) {
			this.addPhoneNumber(ph);
		}
		
		for (final String f: p.getFaxNumbers()) {
			this.addFaxNumber(f);
		}
		
		for (final String n: p.getNameAliases()) {
			this.addNameAlias(n);
		}
		
		for (final String w: p.getWebpageUrls()) {
			this.addWebpageUrl(w);
		}
		
		for (final ObjectId id: p.getEditedDocumentIds()) {
			this.addEditedDocumentId(id);
		}
		
		for (final ObjectId id: p.getAuthoredDocumentIds()) {
			this.addAuthoredDocumentId(id);
		}		
	}
		
	public Iterable<String> getNameAliases() {
		return this.nameAliases;
	}
	
	public Person addNameAlias(String nameAlias) {
		if (nameAlias != null) {
			if (!this.nameAliases.contains(nameAlias)) {
				this.nameAliases.add(nameAlias);
				this.setDirty(true);
			}
		}
		
		return this;
	}

	public String getHomepageUrl() {
		return homepageUrl;
	}

	public Person setHomepageUrl(String homepageUrl) {
		// Assigns and marks dirty only when DiffUtils.diff reports a difference from the current
		// URL.
		if (DiffUtils.diff(this.homepageUrl, homepageUrl)) {
			this.homepageUrl = homepageUrl;
			this.setDirty(true);
		}
		
		return this;
	}

	public Iterable<String> getEmailAddresses() {
		return emailAddresses;
	}

	public Person addEmailAddress(String emailAddresses) {
		if (emailAddresses != null) {
			// The parameter holds a single address despite its plural name. Null and known
			// addresses are ignored.
			if (!this.emailAddresses.contains(emailAddresses)) {
				this.emailAddresses.add(emailAddresses);
				this.setDirty(true);
			}
		}
		
		return this;
	}

	public Iterable<String> getPhoneNumbers() {
		return phoneNumbers;
	}

	public Person addPhoneNumber(String phoneNumber) {
		if (phoneNumber != null) {
			if (!this.phoneNumbers.contains(phoneNumber)) {
				this.phoneNumbers.add(phoneNumber);
				this.setDirty(true);
			}
		}
		
		return this;
	}

	public Iterable<String> getFaxNumbers() {
		return faxNumbers;
	}

	public Person addFaxNumber(String faxNumber) {
		if (faxNumber != null) {
			if (!this.faxNumbers.contains(faxNumber)) {
				this.faxNumbers.add(faxNumber);
				this.setDirty(true);
			}
		}
		
		return this;
	}

	public Iterable<String> getWebpageUrls() {
		return webpageUrls;
	}

	public Person addWebpageUrl(String webpageUrl) {
		if (webpageUrl != null) {
			if (!this.webpageUrls.contains(webpageUrl)) {
				this.webpageUrls.add(webpageUrl);
				this.setDirty(true);
			}
		}
		
		return this;
	}

	/**
	 * @return the authoredDocumentIds
	 */
	public Iterable<ObjectId> getAuthoredDocumentIds() {
		return authoredDocumentIds;
	}

	/**
	 * @param authoredDocumentId id dokumentu do dodania do authoredDocumentIds
	 */
	public Person addAuthoredDocumentId(final ObjectId authoredDocumentId) {
		// Null and already-listed document ids are ignored. The reverse link in Document.authorIds
		// is maintained separately.
		if (authoredDocumentId != null && !this.authoredDocumentIds.contains(authoredDocumentId)) {
			this.authoredDocumentIds.add(authoredDocumentId);
			this.setDirty(true);
		}
		
		return this;
	}

	public Person removeAuthoredDocumentId(final ObjectId authoredDocumentId) {
		if (authoredDocumentId != null && this.authoredDocumentIds.contains(authoredDocumentId)) {
			this.authoredDocumentIds.remove(authoredDocumentId);
			this.setDirty(true);
		}
		
		return this;
	}		

	/**
	 * @return the lastAnalyzedByHompageMiner
	 */
	public Date getLastAnalyzedByHompageMiner() {
		return lastAnalyzedByHompageMiner;
	}

	/**
	 * @param lastAnalyzedByHompageMiner the lastAnalyzedByHompageMiner to set
	 */
	public Person setLastAnalyzedByHompageMiner(Date lastAnalyzedByHompageMiner) {
		// The Date object is stored by reference, and dirty is set only when DiffUtils.diff
		// reports a change.
		if (DiffUtils.diff(this.lastAnalyzedByHompageMiner, lastAnalyzedByHompageMiner)) {
			this.lastAnalyzedByHompageMiner = lastAnalyzedByHompageMiner;
			this.setDirty(true);
		}
		
		return this;
	}

	/**
	 * Zwraca liczbę dokumentów, których osoba jest autorem.
	 */
	public int countAuthorIds() {
		// Counts entries in authoredDocumentIds, meaning the documents this person wrote.
		return this.authoredDocumentIds.size();
	}
	
	/**
	 * Zwraca liczbę dokumentów, których osoba jest edytorem.
	 */
	public int countEditorIds() {
		// Counts entries in editedDocumentIds, meaning the documents this person edited.
		return this.editedDocumentIds.size();
	}		
	
	/**
	 * @return the editedDocumentIds
	 */
	public Iterable<ObjectId> getEditedDocumentIds() {
		return editedDocumentIds;
	}

	/**
	 * @param editedDocumentId id dokumentu do dodania do editedDocumentIds
	 */
	public Person addEditedDocumentId(ObjectId editedDocumentId) {
		// Same guard as for authored documents: null and duplicates leave the set and dirty
		// unchanged.
		if (editedDocumentId != null && !this.editedDocumentIds.contains(editedDocumentId)) {
			this.editedDocumentIds.add(editedDocumentId);
			this.setDirty(true);
		}
		
		return this;
	}

	public Person removeEditedDocumentId(final ObjectId editedDocumentId) {
		if (editedDocumentId != null && this.editedDocumentIds.contains(editedDocumentId)) {
			this.editedDocumentIds.remove(editedDocumentId);
			this.setDirty(true);
		}
		
		return this;
	}		
}
