base	FrGr	1	0
# Sample French grammar (demo) for the dictionary engine stand-in (stubs/com/evrivo/wrappers/engine/PlainDictionary.java describes the format).
info	5	French Grammar

list	DICTIONARY	fran	fran	0,1	unsorted	name=Grammaire
+	Les articles	Articles
++	L'article défini	The definite article
t	headword	L'article défini
t	text	le, la, les : le livre, la maison, les enfants.
++	L'article indéfini	The indefinite article
t	headword	L'article indéfini
t	text	un, une, des : un livre, une maison, des enfants.
+	Le pluriel	The plural
t	headword	Le pluriel
t	text	On ajoute un s : la maison, les maisons.

list	FULL_SEARCH_TEXT	fran	fran	0,1	search=0	words=FullTextSearchHeadword	name=Grammaire
end
