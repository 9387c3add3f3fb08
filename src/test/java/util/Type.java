package util;

/**
 * Nature d'un test décrit par Describe : précondition (PRE), absence d'erreur (ERR),
 * postcondition (POST) ou invariant (INV), d'un constructeur (CONS), d'une requête (REQ) ou d'une
 * commande (CMD).
 */
public enum Type
{
	PRE_CONS, ERR_CONS, POST_CONS, INV_CONS,
	PRE_REQ, ERR_REQ,
	PRE_CMD, ERR_CMD, POST_CMD, INV_CMD
}
