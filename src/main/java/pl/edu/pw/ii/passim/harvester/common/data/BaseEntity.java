package pl.edu.pw.ii.passim.harvester.common.data;

import com.google.code.morphia.annotations.Id;
import com.google.code.morphia.annotations.PostLoad;
import com.google.code.morphia.annotations.Transient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bson.types.ObjectId;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Bazowa abstrakcyjna klasa dla wszystkich encji. Zawiera pola wspólne dla 
 * wszystkich encji przechowywanych w bazie danych, w szczególności zawiera 
 * listę identyfikatorów encji w serwisach dostawców (bibliografie, biblioteki,
 * serwisy wydawnicze itp.).
 */
abstract class BaseEntity {

	/**
	 * Statyczny generator liczb losowych; wykorzystywany do tworzenia sztucznych hashcode jeśli
	 * encja nie ma jeszcze wyliczonego identyfikatora
	 */
	protected final static Random random = new Random();
	
	/**
	 * Identyfikator encji w bazie danych.
	 */
	@Id
	private ObjectId id;	
	
	/**
	 * Flaga informująca, czy encja została zmieniona od ostatniego zapisu. Ustawiana przez
	 * modyfikujące metody encji, zerowana po wczytaniu encji z bazy.
	 */
	@Transient
	private boolean dirty = true;
	
	/**
	 * Fake hashcode wykorzystywany tymczasowo do momentu nadania encji identyfikatora
	 */
	@Transient
	private int fakeHashcode = 0;
	
	/**
	 * Mapa kod dostawcy - zbiór identyfikatorów encji nadanych przez tego dostawcę.
	 */	
	@NotEmpty
	private Map<String, Set<String>> providerIds = new HashMap<String, Set<String>>();
	
	/**
	 * New instances start dirty. Only entities loaded from the database start clean, so an unsaved
	 * entity always counts as needing a save.
	 */
	@PostLoad
	public void postLoad() {
		this.dirty = false;
	}	
	
	/**
	 * Zwraca id - jeśli zwraca nulla, encja nie została jeszcze zapisana w bazie 
	 */
	public ObjectId getId() {
		return this.id;
	}
	
	/**
	 * Zwraca tymczasowy hashcode
	 */
	protected int getFakeHashcode() {
		return this.fakeHashcode;
	}
	
	/**
	 * Setter tymczasowego, fejkowego hashcode encji
	 */
	protected BaseEntity setFakeHashcode(int fakeHashcode) {
		// Zero means no fake hashcode has been drawn yet. Subclasses draw a new one while the
		// stored value is zero.
		this.fakeHashcode = fakeHashcode;
		return this;
	}
	
	/**
	 * Sprawdza, czy encja została zmodyfikowana - jeśli tak, należy ją zapisać
	 */
	public boolean isDirty() {
		return this.dirty;
	}
	
	public BaseEntity setDirty(boolean dirty) {
		this.dirty = dirty;
		return this;
	}
	
	/**
	 * Pobiera id encji przypisane przez dostawcę danych. Jeśli dostawca nie nadał encji
	 * żadnego id, zwraca null.
	 * 
	 * @param providerCode kod dostawcy danych
	 * @return zbiór id encji nadanych przez źródło
	 */
	public Iterable<String> getProviderIds(String providerCode) {		
		// Returns the stored set itself, or null when this provider has never given an id.
		return this.providerIds.get(providerCode);		
	}
	
	/**
	 * Zwraca pełne mapowanie id dostawca - dostawcaId
	 */
	protected Map<String, Set<String>> getProviderIdsMap() {
		// Returns the internal map. Changes made through it do not touch the dirty flag.
		return this.providerIds;
	}
	
	/**
	 * Dodaje do encji identyfikator nadany przez dostawcę.
	 * 
	 * @param providerCode kod dostawcy dokumentu 
	 * @param providerId identyfikator przypisany do dokumentu przez dostawcę
	 */
	public BaseEntity addProviderId(String providerCode, String providerId) {
		// A missing provider code is an error, while a missing provider id is simply ignored.
		if (providerCode == null) {
			throw new IllegalArgumentException("provider code nie może być nullem!");
		}
		
		// brak id od dostawcy nie jest błędem - po prostu nic nie dodajemy
		if (providerId == null) {
			return this;
		}
		
		// The flag is set only when an id is actually new, so adding a known id again leaves a
		// clean entity clean.
		if (!this.providerIds.containsKey(providerCode)) {
			final Set<String> ids = new HashSet<String>();
			ids.add(providerId);
			this.providerIds.put(providerCode, ids);
			this.dirty = true;
		} else if (!this.providerIds.get(providerCode).contains(providerId)) {
			this.providerIds.get(providerCode).add(providerId);
			this.dirty = true;
		}
		
		return this;
	}	
}
