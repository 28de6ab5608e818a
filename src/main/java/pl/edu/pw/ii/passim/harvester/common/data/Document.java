/*
 * Stores a bibliographic document in the "documents" collection. It holds scalar metadata, sets of
 * strings, and links to people, publishers and other documents by ObjectId. Every mutator assigns
 * or adds only when something actually changes, and only then sets the inherited dirty flag, so
 * isDirty tells whether a save is needed. retrieve resolves an unsaved instance to its stored
 * counterpart through one provider's ids. updateFrom merges another instance into this one. equals
 * and hashCode rely on the database id, with a cached random hash used until an id exists.
 */
package pl.edu.pw.ii.passim.harvester.common.data;

import com.google.code.morphia.Datastore;
import com.google.code.morphia.annotations.Entity;
import com.google.code.morphia.annotations.Indexed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.types.ObjectId;

import pl.edu.pw.ii.passim.harvester.common.util.DiffUtils;

/**
 * Reprezentacja dokumentu w bazie danych. Zawiera listy odnośników (Id) do
 * innych encji.
 */
@Entity(value="documents", noClassnameStored=true)
public class Document extends BaseEntity implements Retrieveable<Document> {

	/**
	 * Aliasy tytułu 
	 */
	private Set<String> titleAliases = new HashSet<String>();	
	
	/**
	 * Typ dokumentu - konferencja, artykuł, książka.
	 */
	private String type;
	
	/**
	 * Opis dokumentu - używany do dokumetów bez dobrze określonej struktury.
	 */
	private String description;	
	
	/**
	 * Język dokumentu.
	 */
	private String language;
	
	/**
	 * Tytuł książki, której dotyczy publikacja
	 */
	private String bookTitle;
	
	/**
	 * Rok, w którym dokument opublikowano
	 */
	private Integer year;
	
	/**
	 * Miesiąc, w którym dokument opublikowano
	 */
	private Integer month;
	
	/**
	 * Pierwsza strona
	 */
	private Integer startPage;
	
	/**
	 * Ostatnia strona
	 */
	private Integer endPage;	
	
	/**
	 * ISBN
	 */
	private String isbn;
	
	/**
	 * Odnośniki do dokumentu w internecie.
	 */
	private Set<String> urls = new HashSet<String>();
	
	/**
	 * Tematy, które obejmuje dokument.
	 */
	private Set<String> subjects = new HashSet<String>();
	
	/**
	 * Wolumin dokumentu
	 */
	private Integer volume;
	
	/**
	 * Numer dokumentu
	 */
	private Integer number;
	
	/**
	 * Id edytorów tej publikacji
	 */
	@Indexed(sparse=true)
	private List<ObjectId> editorIds = new ArrayList<ObjectId>();

	/**
	 * Id autorów tej publikacji
	 */
	@Indexed(sparse=true)
	private List<ObjectId> authorIds = new ArrayList<ObjectId>();	
	
	/**
	 * Id dokumentu, na który wskazuje ta crossreferencja - lub null, jeśli encja nie jest crossrefem.
	 */
	@Indexed(sparse=true)
	private ObjectId crossReferenceId;
	
	/**
	 * Id dokumentów, które crossreferencują tę encję - lub pusty zbiór jeśli żaden ich nie crossreferencuje
	 */
	@Indexed(sparse=true)
	private Set<ObjectId> crossReferencingIds = new HashSet<ObjectId>();	
	
	/**
	 * Id wydawcy 
	 */
	@Indexed(sparse=true)
	private ObjectId publisherId;
	
	/**
	 * Id dokumentów, które cytowały ten dokument
	 */
	@Indexed(sparse=true)
	private Set<ObjectId> citedByIds = new HashSet<ObjectId>();

	/**
	 * Id dokumentów, które ten dokument cytuje
	 */
	@Indexed(sparse=true)
	private Set<ObjectId> citeIds = new HashSet<ObjectId>();	
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		// Comparing exact runtime classes means an instance of a subclass never equals a Document,
		// even when the ids match.
		if (!obj.getClass().equals(this.getClass())) {
			return false;
		}
		
		final Document otherDocument = (Document)obj;
		// Equality rests only on the database id, and if either side has no id yet the result is
		// false.
		if (this.getId() == null || otherDocument.getId() == null) {
			return false;
		}
		
		return this.getId().equals(otherDocument.getId());		
	}	
	
	@Override
	public int hashCode() {

		// Until an id exists, a hash is drawn from the shared Random and cached in fakeHashcode,
		// so repeated calls on the same instance agree. A cached 0 counts as "not drawn yet" and
		// triggers a new draw.
		if (this.getId() == null) {
			if (this.getFakeHashcode() == 0) {
				this.setFakeHashcode(random.nextInt() + 1);
			}
			
			return this.getFakeHashcode();
		}
		
		// With an id present the hash comes from the id, the same value equals compares.
		return this.getId().hashCode();
	}
	
	@Override
	public Document retrieve(Datastore datastore, String providerCode) {
		// Both arguments are required, and null for either throws IllegalArgumentException before
		// any lookup.
		if (datastore == null) {
			throw new IllegalArgumentException("datastore nie może być nullem");
		}
		if (providerCode == null) {
			throw new IllegalArgumentException("providerCode nie może być nullem");
		}		
		
		// encja ma już id - nie ma potrzeby jej szukać
		if (this.getId() != null) {
			// Returns this same instance rather than a reloaded copy, so changes not yet saved
			// stay in the result.
			return this;
		}
		
		final Set<String> ids = this.getProviderIdsMap().get(providerCode);
		// Without ids from this provider there is nothing to match on, and null signals that no
		// stored document was found.
		if (ids == null || ids.isEmpty()) {
			return null;
		}
		
		// The provider code becomes part of the dotted field path, and the in operator matches a
		// stored document whose id set for that provider shares at least one id with this one. get
		// returns the first match or null. Example: code "src" with ids {"7","9"} filters on
		// providerIds.src in [7, 9], so a stored document that lists "9" under src is returned.
		return datastore.createQuery(Document.class).filter("providerIds." + providerCode + " in", ids).get();
	}
	
	
	/**
	 * Nadpisuje stan obecnego dokumentu czymś wziętym z argumentu.
	 * 
	 * @param d dokument, którego stan nadpisuje obecny
	 */
	public void updateFrom(final Document d) {
		// Merging an instance into itself changes nothing, so it returns at once. A null argument
		// fails on the first getter call below.
		if (this == d) {
			return;
		}
		
		// Scalar fields are overwritten only when the source has a value, so a null in d never
		// erases data here. Each setter also sets dirty only on a real change.
		if (d.getType() != null) {
			this.setType(d.getType());
		}
		if (d.getDescription() != null) {
			this.setDescription(d.getDescription());
		}
		if (d.getLanguage() != null) {
			this.setLanguage(d.getLanguage());
		}
		if (d.getBookTitle() != null) {
			this.setBookTitle(d.getBookTitle());
		}
		if (d.getYear() != null) {
			this.setYear(d.getYear());
		}
		if (d.getMonth() != null) {
			this.setMonth(d.getMonth());
		}		
		if (d.getIsbn() != null) {
			this.setIsbn(d.getIsbn());
		}
		if (d.getStartPage() != null) {
			this.setStartPage(d.getStartPage());
		}
		if (d.getEndPage() != null) {
			this.setEndPage(d.getEndPage());
		}
		if (d.getVolume() != null) {
			this.setVolume(d.getVolume());
		}
		if (d.getNumber() != null) {
			this.setNumber(d.getNumber());
		}
		if (d.getCrossReferenceId() != null) {
			this.setCrossReferenceId(d.getCrossReferenceId());
		}
		if (d.getPublisherId() != null) {
			this.setPublisherId(d.getPublisherId());
		}
		
		// Provider ids are united per provider code through addProviderId, which skips ids already
		// present. Codes mapped to a null set are skipped.
		final Map<String, Set<String>> docUids = d.getProviderIdsMap();
		for (final String code: docUids.keySet()) {
			final Set<String> ids = docUids.get(code);
			if (ids == null) {
				continue;
			}
			for (final String providerId: ids) {
				this.addProviderId(code, providerId);
			}
		}
		
		// Collections are merged, never replaced: each element of d is offered to the matching add
		// method, which ignores duplicates, so nothing is removed here. Example: urls {a} merged
		// with {a, b} become {a, b}, and dirty is set once, when b is added.
		for (final String uri: d.getUrls()) {
			this.addUrl(uri);
		}
		
		for (final String subject: d.getSubjects()) {
			this.addSubject(subject);
		}
		
		for (final String title: d.getTitleAliases()) {
			this.addTitleAlias(title);
		}
		
		for (final ObjectId authorId: d.getAuthorIds()) {
			this.addAuthorId(authorId);
		}		

		for (final ObjectId editorId: d.getEditorIds()) {
			this.addEditorId(editorId);
		}

		for (final ObjectId docId: d.getCrossReferencingIds()) {
			this.addCrossReferencingId(docId);	
		}
		
		for (final ObjectId docId: d.getCiteIds()) {
			this.addCiteId(docId);	
		}		
		
		for (final ObjectId docId: d.getCitedByIds()) {
			this.addCitedById(docId);	
		}
	}
	
	/**
	 * Returns the backing set itself, so iterating it later shows any aliases added since.
	 */
	public Iterable<String> getTitleAliases() {
		return this.titleAliases;
	}
	
	/**
	 * Dodaje alias do tytułu
	 * @param al
	 * @return obecna encja, z dodanym aliasem
	 */
	public Document addTitleAlias(String al) {
		// Null aliases are ignored, and adding a known alias leaves dirty unchanged, so offering
		// data that is already stored never forces a save.
		if (al != null) {
			if (!this.titleAliases.contains(al)) {
				this.titleAliases.add(al);
				this.setDirty(true);
			}
		}
		
		return this;
	}	
	
	public String getType() {
		return this.type;
	}

	public Document setType(String type) {		
		// The field is assigned and dirty is set only when DiffUtils.diff reports that the old and
		// new values differ. Passing the current value leaves the entity clean.
		if (DiffUtils.diff(this.type, type)) {
			this.type = type;
			this.setDirty(true);
		}
		
		return this;
	}
	
	public String getDescription() {
		return this.description;
	}

	public Document setDescription(String description) {		
		if (DiffUtils.diff(this.description, description)) {
			this.description = description;
			this.setDirty(true);
		}
		
		return this;
	}	

	public String getLanguage() {
		return this.language;
	}

	public Document setLanguage(String language) {		
		if (DiffUtils.diff(this.language, language)) {
			this.language = language;
			this.setDirty(true);
		}
		
		return this;
	}	
	
	public String getBookTitle() {
		return this.bookTitle;
	}

	public Document setBookTitle(String bookTitle) {		
		if (DiffUtils.diff(this.bookTitle, bookTitle)) {
			this.bookTitle = bookTitle;
			this.setDirty(true);
		}
		
		return this;
	}

	public String getIsbn() {
		return this.isbn;
	}

	public Document setIsbn(String isbn) {		
		if (DiffUtils.diff(this.isbn, isbn)) {
			this.isbn = isbn;
			this.setDirty(true);
		}
		
		return this;
	}
	
	public Integer getYear() {
		return this.year;
	}

	public Document setYear(Integer year) {		
		// Same change-only rule as the string setters, applied to a boxed Integer that may be
		// null.
		if (DiffUtils.diff(this.year, year)) {
			this.year = year;
			this.setDirty(true);
		}
		
		return this;
	}	

	public Integer getMonth() {
		return this.month;
	}

	public Document setMonth(Integer month) {		
		if (DiffUtils.diff(this.month, month)) {
			this.month = month;
			this.setDirty(true);
		}
		
		return this;
	}		
	
	public Integer getStartPage() {
		return this.startPage;
	}

	public Document setStartPage(Integer startPage) {
		if (DiffUtils.diff(this.startPage, startPage)) {
			this.startPage = startPage;
			this.setDirty(true);
		}
		return this;
	}
	
	public Integer getEndPage() {
		return this.endPage;
	}

	public Document setEndPage(Integer endPage) {
		if (DiffUtils.diff(this.endPage, endPage)) {
			this.endPage = endPage;
			this.setDirty(true);
		}
		return this;
	}	
	
	/**
	 * Pobiera identyfikatory autorów.
	 */
	public Iterable<ObjectId> getAuthorIds() {
		return this.authorIds;
	}
	
	public Document addAuthorId(final ObjectId authorId) {
		// authorIds is a List, so this contains check is what keeps it free of duplicates. The
		// list also keeps authors in the order they were added. The check scans the list linearly.
		if (authorId != null && !this.authorIds.contains(authorId)) {
			this.authorIds.add(authorId);
			this.setDirty(true);
		}
		
		return this;
	}
	
	public Document removeAuthorId(final ObjectId authorId) {
		// Removing an id that is not listed does nothing and leaves dirty untouched.
		if (authorId != null && this.authorIds.contains(authorId)) {
			this.authorIds.remove(authorId);
			this.setDirty(true);
		}
		
		return this;
	}	
	
	/**
	 * Zwraca liczbę autorów dokumentu.
	 */
	public int countAuthorIds() {
		// Counts distinct ids, because addAuthorId rejects duplicates.
		return this.authorIds.size();
	}		
	
	/**
	 * Pobiera identyfikatory edytorów.
	 */
	public Iterable<ObjectId> getEditorIds() {
		return this.editorIds;
	}
	
	public Document addEditorId(final ObjectId editorId) {
		// Editors get the same duplicate guard as authors and are also kept in insertion order.
		if (editorId != null && !this.editorIds.contains(editorId)) {
			this.editorIds.add(editorId);
			this.setDirty(true);
		}
		
		return this;
	}
	
	public Document removeEditorId(final ObjectId editorId) {
		if (editorId != null && this.editorIds.contains(editorId)) {
			this.editorIds.remove(editorId);
			this.setDirty(true);
		}
		
		return this;
	}		
	
	/**
	 * Zwraca liczbę edytorów dokumentu.
	 */
	public int countEditorIds() {
		return this.editorIds.size();
	}			
	
	public ObjectId getCrossReferenceId() {
		return this.crossReferenceId;
	}

	public Document setCrossReferenceId(final ObjectId objectId) {		
		// Holds the single document this one points to. The opposite direction is recorded
		// separately, through addCrossReferencingId on the target.
		if (DiffUtils.diff(this.crossReferenceId, objectId)) {
			this.crossReferenceId = objectId;
			this.setDirty(true);
		}
		
		return this;
	}
	
	public Iterable<ObjectId> getCrossReferencingIds() {
		return this.crossReferencingIds;
	}

	public Document addCrossReferencingId(final ObjectId objectId) {		
		// The set already rejects duplicates. The contains check exists so that dirty is set only
		// when the set actually grows.
		if (objectId != null && !this.crossReferencingIds.contains(objectId)) {
			this.crossReferencingIds.add(objectId);
			this.setDirty(true);
		}
		
		return this;
	}	
	
	public Document removeCrossReferencingId(final ObjectId objectId) {
		if (objectId != null && this.crossReferencingIds.contains(objectId)) {
			this.crossReferencingIds.remove(objectId);
			this.setDirty(true);
		}
		
		return this;
	}	
	
	/**
	 * Zwraca liczbę dokumentów, które crossreferencują ten dokument.
	 */
	public int countCrossReferencingIds() {
		return this.crossReferencingIds.size();
	}		
	
	public Iterable<String> getSubjects() {
		return this.subjects;
	}
	
	public Document addSubject(String subject) {		
		if (subject != null) {
			if (!this.subjects.contains(subject)) {
				this.subjects.add(subject);
				this.setDirty(true);
			}
		}
		
		return this;
	}
	
	public Iterable<String> getUrls() {
		return urls;
	}
	
	public Document addUrl(String url) {
		if (url != null) {
			if (!this.urls.contains(url)) {
				this.urls.add(url);
				this.setDirty(true);
			}
		}
		
		return this;
	}

	/**
	 * @return the volume
	 */
	public Integer getVolume() {
		return volume;
	}

	/**
	 * @param volume the volume to set
	 */
	public Document setVolume(Integer volume) {		
		if (DiffUtils.diff(this.volume, volume)) {
			this.volume = volume;
			this.setDirty(true);
		}		
		
		return this;
	}

	/**
	 * @return the number
	 */
	public Integer getNumber() {
		return number;
	}

	/**
	 * @param number the number to set
	 */
	public Document setNumber(Integer number) {		
		if (DiffUtils.diff(this.number, number)) {
			this.number = number;
			this.setDirty(true);
		}
		
		return this;
	}

	/**
	 * @return the publisherId
	 */
	public ObjectId getPublisherId() {
		return publisherId;
	}

	/**
	 * @param publisherId the publisherId to set
	 */
	public Document setPublisherId(ObjectId publisherId) {		
		if (DiffUtils.diff(this.publisherId, publisherId)){
			this.publisherId = publisherId;
			this.setDirty(true);
		}
		
		return this;
	}

	/**
	 * @return the citeIds
	 */
	public Iterable<ObjectId> getCiteIds() {
		return this.citeIds;
	}
	
	public int countCiteIds() {
		return this.citeIds.size();
	}

	public Document addCiteId(final ObjectId citeId) {
		// citeIds records outgoing citations and citedByIds incoming ones. The two are updated
		// independently of each other.
		if (citeId != null && !this.citeIds.contains(citeId)) {
			this.citeIds.add(citeId);
			this.setDirty(true);
		}
		
		return this;
	}
	
	public Document removeCiteId(final ObjectId citeId) {
		if (citeId != null && this.citeIds.contains(citeId)) {
			this.citeIds.remove(citeId);
			this.setDirty(true);
		}
		
		return this;
	}	
	
	/**
	 * @return the citedByIds
	 */
	public Iterable<ObjectId> getCitedByIds() {
		return citedByIds;
	}

	public int countCitedByIds() {
		return this.citedByIds.size();
	}
	
	public Document addCitedById(final ObjectId citedById) {
		// Null and already-known ids are ignored, so dirty reflects only a real addition.
		if (citedById != null && !this.citedByIds.contains(citedById)) {
			this.citedByIds.add(citedById);
			this.setDirty(true);
		}
		
		return this;
	}	
	
	public Document removeCitedById(final ObjectId citedById) {
		if (citedById != null && this.citedByIds.contains(citedById)) {
			this.citedByIds.remove(citedById);
			this.setDirty(true);
		}
		
		return this;
	}
}
