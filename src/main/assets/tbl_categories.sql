INSERT INTO categories (category_name, category_id, thumbnail, created_on, ordering) VALUES ('Cartoons', '1', 'THUMBNAIL_BASE_URLcartoons.png', '2026-01-15 00:00:00', 1);
INSERT INTO categories (category_name, category_id, thumbnail, created_on, ordering) VALUES ('Nursery Rhymes', '2', 'THUMBNAIL_BASE_URLnursery_rhymes.png', '2026-01-15 00:00:00', 2);
INSERT INTO categories (category_name, category_id, thumbnail, created_on, ordering) VALUES ('Learning', '3', 'THUMBNAIL_BASE_URLlearning.png', '2026-01-15 00:00:00', 3);
