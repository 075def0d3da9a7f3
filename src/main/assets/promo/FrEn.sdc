base	FrEn	1	0
# Sample French-English dictionary for the dictionary engine stand-in (stubs/com/evrivo/wrappers/engine/PlainDictionary.java describes the format).
info	3	© Jalnovex sample dictionary
info	5	French-English Dictionary
info	10	Sample base FrEn, version 1
info	12	A small sample dictionary: 33 French and 34 English headwords, a phrasebook and flashcards.
picture	iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR4nGM4o6REEmIY1TCqYfhqAABFfxAQT6H4TAAAAABJRU5ErkJggg==

list	DICTIONARY	fran	engl	0,1,4	name=Français-Anglais
+	aller	to go	v
r	a.le
k	v
l	1	go	go
t	example	Je vais à Paris.
s	example	0	0	frFR
t	example_translation	I am going to Paris.
+	ami	friend	n m
r	a.mi
k	n m
l	1	friend	friend
t	example	C'est mon ami.
t	example_translation	He is my friend.
+	arbre	tree	n m
r	aʁbʁ
k	n m
l	1	tree	tree
t	example	Un grand arbre.
t	example_translation	A tall tree.
+	avoir	to have	v
r	a.vwaʁ
k	v
l	1	have	have
t	example	J'ai un chat.
t	example_translation	I have a cat.
+	beau	beautiful	adj
r	bo
k	adj
l	1	beautiful	beautiful
t	example	Il fait beau.
t	example_translation	The weather is fine.
+	bonjour	hello, good morning	interj
r	bɔ̃.ʒuʁ
k	interj
l	1	hello	hello
t	example	Bonjour, madame !
t	example_translation	Good morning, madam!
+	chat	cat	n m
r	ʃa
k	n m
l	1	cat	cat
t	example	Le chat dort.
t	example_translation	The cat is sleeping.
c	7	chat	8	chat
+	château	castle	n m
r	ʃɑ.to
k	n m
l	1	castle	castle
t	example	Le château est vieux.
t	example_translation	The castle is old.
+	chien	dog	n m
r	ʃjɛ̃
k	n m
l	1	dog	dog
t	example	Le chien aboie.
t	example_translation	The dog is barking.
c	7	chien	8	chien
+	eau	water	n f
r	o
k	n f
l	1	water	water
t	example	Un verre d'eau.
t	example_translation	A glass of water.
+	école	school	n f
r	e.kɔl
k	n f
l	1	school	school
t	example	Il va à l'école.
t	example_translation	He goes to school.
+	élève	pupil	n m/f
r	e.lɛv
k	n m/f
l	1	pupil	pupil
t	example	Une bonne élève.
t	example_translation	A good pupil.
+	être	to be	v
r	ɛtʁ
k	v
l	1	be	be
t	example	Je suis content.
t	example_translation	I am happy.
+	fenêtre	window	n f
r	fə.nɛtʁ
k	n f
l	1	window	window
t	example	Ouvre la fenêtre.
t	example_translation	Open the window.
+	fleur	flower	n f
r	flœʁ
k	n f
l	1	flower	flower
t	example	Une fleur rouge.
t	example_translation	A red flower.
+	fromage	cheese	n m
r	fʁɔ.maʒ
k	n m
l	1	cheese	cheese
t	example	Du pain et du fromage.
t	example_translation	Bread and cheese.
+	garçon	boy; waiter	n m
r	ɡaʁ.sɔ̃
k	n m
l	1	boy	boy
t	example	Le garçon joue.
t	example_translation	The boy is playing.
+	jardin	garden	n m
r	ʒaʁ.dɛ̃
k	n m
l	1	garden	garden
t	example	Un joli jardin.
t	example_translation	A pretty garden.
+	livre	book	n m
r	livʁ
k	n m
l	1	book	book
t	example	Je lis un livre.
t	example_translation	I am reading a book.
+	livre	pound	n f
r	livʁ
k	n f
l	1	pound	pound
t	example	Une livre de beurre.
t	example_translation	A pound of butter.
+	maison	house	n f
r	mɛ.zɔ̃
k	n f
l	1	house	house
t	example	La maison est grande.
t	example_translation	The house is big.
c	7	maison	8	maison
+	manger	to eat	v
r	mɑ̃.ʒe
k	v
l	1	eat	eat
t	example	Nous mangeons du pain.
t	example_translation	We are eating bread.
+	mer	sea	n f
r	mɛʁ
k	n f
l	1	sea	sea
t	example	La mer est calme.
t	example_translation	The sea is calm.
+	merci	thank you	interj
r	mɛʁ.si
k	interj
l	1	thank you	thank you
t	example	Merci beaucoup !
t	example_translation	Thank you very much!
+	nuit	night	n f
r	nɥi
k	n f
l	1	night	night
t	example	Bonne nuit !
t	example_translation	Good night!
+	œuf	egg	n m
r	œf
k	n m
l	1	egg	egg
t	example	Un œuf dur.
t	example_translation	A hard-boiled egg.
+	pain	bread	n m
r	pɛ̃
k	n m
l	1	bread	bread
t	example	Du pain frais.
t	example_translation	Fresh bread.
c	7	pain	8	pain
+	parler	to speak	v
r	paʁ.le
k	v
l	1	speak	speak
t	example	Vous parlez français ?
t	example_translation	Do you speak French?
+	pomme	apple	n f
r	pɔm
k	n f
l	1	apple	apple
t	example	Une pomme verte.
t	example_translation	A green apple.
g	0
c	7	pomme	8	pomme
+	rouge	red	adj
r	ʁuʒ
k	adj
l	1	red	red
t	example	Une voiture rouge.
t	example_translation	A red car.
+	soleil	sun	n m
r	sɔ.lɛj
k	n m
l	1	sun	sun
t	example	Le soleil brille.
t	example_translation	The sun is shining.
+	temps	time; weather	n m
r	tɑ̃
k	n m
l	1	time	time
l	1	weather	weather
t	example	Quel temps fait-il ?
t	example_translation	What is the weather like?
+	voiture	car	n f
r	vwa.tyʁ
k	n f
l	1	car	car
t	example	La voiture est neuve.
t	example_translation	The car is new.

list	DICTIONARY	engl	fran	0,1,4	name=English-French
+	apple	pomme	n
k	n
l	0	pomme	pomme
k	n f
+	be	être	v
k	v
l	0	être	être
k	v
+	beautiful	beau	adj
k	adj
l	0	beau	beau
k	adj
+	book	livre	n
k	n
l	0	livre	livre
k	n m
+	boy	garçon	n
k	n
l	0	garçon	garçon
k	n m
+	bread	pain	n
k	n
l	0	pain	pain
k	n m
+	car	voiture	n
k	n
l	0	voiture	voiture
k	n f
+	castle	château	n
k	n
l	0	château	château
k	n m
+	cat	chat	n
k	n
l	0	chat	chat
k	n m
+	cheese	fromage	n
k	n
l	0	fromage	fromage
k	n m
+	dog	chien	n
k	n
l	0	chien	chien
k	n m
+	eat	manger	v
k	v
l	0	manger	manger
k	v
+	egg	œuf	n
k	n
l	0	œuf	œuf
k	n m
+	flower	fleur	n
k	n
l	0	fleur	fleur
k	n f
+	friend	ami	n
k	n
l	0	ami	ami
k	n m
+	garden	jardin	n
k	n
l	0	jardin	jardin
k	n m
+	go	aller	v
k	v
l	0	aller	aller
k	v
+	have	avoir	v
k	v
l	0	avoir	avoir
k	v
+	hello	bonjour	interj
k	interj
l	0	bonjour	bonjour
k	interj
+	house	maison	n
k	n
l	0	maison	maison
k	n f
+	night	nuit	n
k	n
l	0	nuit	nuit
k	n f
+	pound	livre	n
k	n
l	0	livre	livre
k	n f
+	pupil	élève	n
k	n
l	0	élève	élève
k	n m/f
+	red	rouge	adj
k	adj
l	0	rouge	rouge
k	adj
+	school	école	n
k	n
l	0	école	école
k	n f
+	sea	mer	n
k	n
l	0	mer	mer
k	n f
+	speak	parler	v
k	v
l	0	parler	parler
k	v
+	sun	soleil	n
k	n
l	0	soleil	soleil
k	n m
+	thank you	merci	interj
k	interj
l	0	merci	merci
k	interj
+	time	temps	n
k	n
l	0	temps	temps
k	n m
+	tree	arbre	n
k	n
l	0	arbre	arbre
k	n m
+	water	eau	n
k	n
l	0	eau	eau
k	n f
+	weather	temps	n
k	n
l	0	temps	temps
k	n m
+	window	fenêtre	n
k	n
l	0	fenêtre	fenêtre
k	n f

list	FULL_SEARCH_TEXT	fran	engl	0,1,4	search=0	words=FullTextSearchHeadword	name=Français

list	FULL_SEARCH_TEXT	engl	fran	0,1,4	search=1	words=FullTextSearchHeadword	name=English

list	MORPHOLOGY_BASE_FORM	fran	fran	0,1
+	aller	vais,vas,va,allons,allez,vont,allé,allée,irai,irais
+	ami	amie,amis,amies
+	avoir	ai,as,a,avons,avez,ont,eu,aurai
+	beau	bel,belle,beaux,belles
+	chat	chats,chatte,chattes
+	chien	chiens,chienne,chiennes
+	château	châteaux
+	eau	eaux
+	fleur	fleurs
+	livre	livres
+	maison	maisons
+	manger	mange,manges,mangeons,mangez,mangent,mangé,mangeait
+	parler	parle,parles,parlons,parlez,parlent,parlé
+	pomme	pommes
+	rouge	rouges
+	voiture	voitures
+	être	suis,es,est,sommes,êtes,sont,été,serai

list	MORPHOLOGY_INFLECTION_FORM	fran	fran	0,1
+	vais	aller
+	vas	aller
+	va	aller
+	allons	aller
+	allez	aller
+	vont	aller
+	allé	aller
+	allée	aller
+	irai	aller
+	irais	aller
+	amie	ami
+	amis	ami
+	amies	ami
+	ai	avoir
+	as	avoir
+	a	avoir
+	avons	avoir
+	avez	avoir
+	ont	avoir
+	eu	avoir
+	aurai	avoir
+	bel	beau
+	belle	beau
+	beaux	beau
+	belles	beau
+	chats	chat
+	chatte	chat
+	chattes	chat
+	chiens	chien
+	chienne	chien
+	chiennes	chien
+	châteaux	château
+	eaux	eau
+	fleurs	fleur
+	livres	livre
+	maisons	maison
+	mange	manger
+	manges	manger
+	mangeons	manger
+	mangez	manger
+	mangent	manger
+	mangé	manger
+	mangeait	manger
+	parle	parler
+	parles	parler
+	parlons	parler
+	parlez	parler
+	parlent	parler
+	parlé	parler
+	pommes	pomme
+	rouges	rouge
+	voitures	voiture
+	suis	être
+	es	être
+	est	être
+	sommes	être
+	êtes	être
+	sont	être
+	été	être
+	serai	être

list	CATALOG	fran	engl	0,1	unsorted	name=Guide de conversation
+	Salutations	Greetings
++	Bonjour !	Hello!
t	phrase	Bonjour !
t	translation	Hello!
++	Comment allez-vous ?	How are you?
t	phrase	Comment allez-vous ?
t	translation	How are you?
++	Au revoir !	Goodbye!
t	phrase	Au revoir !
t	translation	Goodbye!
+	Au restaurant	At the restaurant
++	L'addition, s'il vous plaît.	The bill, please.
t	phrase	L'addition, s'il vous plaît.
t	translation	The bill, please.
++	Une table pour deux.	A table for two.
t	phrase	Une table pour deux.
t	translation	A table for two.
++	Je voudrais de l'eau.	I would like some water.
t	phrase	Je voudrais de l'eau.
t	translation	I would like some water.

list	FLASH_CARDS_FRONT	fran	engl	0,1
+	chat	cat
t	headword	chat
+	chien	dog
t	headword	chien
+	maison	house
t	headword	maison
+	pomme	apple
t	headword	pomme
+	pain	bread
t	headword	pain

list	FLASH_CARDS_BACK	fran	engl	0,1
+	chat	cat
t	translation	cat
+	chien	dog
t	translation	dog
+	maison	house
t	translation	house
+	pomme	apple
t	translation	apple
+	pain	bread
t	translation	bread
end
